/*
 * A base Android screen that refreshes its data on a repeating timer while it is visible. onStart
 * replaces any running countdown and refreshes at once, each finished countdown refreshes and
 * starts a new one, and onStop cancels it. Subclasses override refreshData, which does nothing
 * here.
 */
package britenex.ydniu.chart;

import android.os.Bundle;
import android.os.CountDownTimer;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.common.PreferencesUtil;

public class ChartBaseActivity extends BaseActivity {
    OPenNumCountDown_Atlantis countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        cancelCountDown();
        startCountDown();
        refreshData();
    }

    private void startCountDown( ){
        // The interval is stored in seconds under ChartRefreshSec, and zero or a negative value
        // falls back to 20 seconds.
        int chartRefreshSec= PreferencesUtil.getInt(this,"ChartRefreshSec");
        if (chartRefreshSec<=0){
            chartRefreshSec=20;
        }
        countDownTimer = new OPenNumCountDown_Atlantis(1000 * chartRefreshSec, 1000);
        countDownTimer.start();
    }

    public void refreshData() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelCountDown();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulling the field lets onStart, onStop and onFinish call this again without acting
            // on a stale timer.
            countDownTimer = null;
        }
    }

    //定时器
    private class OPenNumCountDown_Atlantis extends CountDownTimer {
        public OPenNumCountDown_Atlantis(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The finished timer is discarded before refreshing, and the preference is read again
            // for the next cycle.
            cancelCountDown();
            refreshData();
            startCountDown();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
