package britenex.ydniu.async.interf;

import britenex.ydniu.entity.PrintDetail2;

import java.util.List;

/**
 * Receives one page of a scheme's printed bets; null when the page could not be loaded.
 */
public interface OnPrintDetailsListener {
    /**
     * Check for null before use; null marks a failed load.
     */
    void onDetailsLoaded(List<PrintDetail2> details);
}
