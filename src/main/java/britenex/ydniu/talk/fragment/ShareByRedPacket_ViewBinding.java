/*
 * Binds the red-packet screen's views to fields of a ShareByRedPacket and sends the clicks of
 * three views to its onClick. The constructor looks up each view by id in the inflated root, casts
 * it and stores it on the target. unbind later clears those fields and removes the listeners, and
 * it may run only once per binding.
 */
package britenex.ydniu.talk.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareByRedPacket_ViewBinding implements Unbinder {
    /**
     * Held until unbind nulls it; a null value marks the binding as already cleared.
     */
    private ShareByRedPacket target;

    /**
     * The three click sources are kept here, apart from the target's fields, so unbind can remove
     * their listeners; two of them have no field on the target at all.
     */
    private View redPacketChange1View;
    private View redPacketCommitView;
    private View layoutGetChannelView;

    public ShareByRedPacket_ViewBinding(final ShareByRedPacket target, View source) {
        this.target = target;

        // Each lookup fails at once with its description text if the id is missing from the layout
        // or the view has another type, so the layout must contain every id below.
        target.redPacketCount = Utils.findRequiredViewAsType(source, R.id.red_packet_count, "field 'redPacketCount'", EditText.class);
        target.redPacketTotalMoneyEdit = Utils.findRequiredViewAsType(source, R.id.red_packet_total_money_edit, "field 'redPacketTotalMoneyEdit'", EditText.class);
        redPacketChange1View = Utils.findRequiredView(source, R.id.red_packet_change1, "field 'redPacketChange1' and method 'onClick'");
        target.redPacketChange1 = Utils.castView(redPacketChange1View, R.id.red_packet_change1, "field 'redPacketChange1'", TextView.class);
        // All three listeners call the same target.onClick with the clicked view, so onClick has
        // to tell them apart by the view's id; the debouncing base drops a click that comes too
        // soon after another.
        redPacketChange1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.redPacketMsg = Utils.findRequiredViewAsType(source, R.id.red_packet_msg, "field 'redPacketMsg'", EditText.class);
        target.textGetChannel = Utils.findRequiredViewAsType(source, R.id.text_getChannel, "field 'textGetChannel'", TextView.class);
        target.layoutGetChannel2 = Utils.findRequiredViewAsType(source, R.id.layout_getChannel2, "field 'layoutGetChannel2'", LinearLayout.class);
        target.redPacketTotalMoney = Utils.findRequiredViewAsType(source, R.id.red_packet_total_money, "field 'redPacketTotalMoney'", TextView.class);
        target.redPacketOneMoney = Utils.findRequiredViewAsType(source, R.id.red_packet_one_money, "field 'redPacketOneMoney'", TextView.class);
        target.textChannelExplain = Utils.findRequiredViewAsType(source, R.id.text_packet_change_explain, "field 'textChannelExplain'", TextView.class);
        target.textWay = Utils.findRequiredViewAsType(source, R.id.text_packet_way, "field 'textWay'", TextView.class);

        redPacketCommitView = Utils.findRequiredView(source, R.id.red_packet_commit, "method 'onClick'");
        redPacketCommitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        layoutGetChannelView = Utils.findRequiredView(source, R.id.layout_getChannel, "method 'onClick'");
        layoutGetChannelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShareByRedPacket target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.redPacketCount = null;
        target.redPacketTotalMoneyEdit = null;
        target.redPacketChange1 = null;
        target.redPacketMsg = null;
        target.textGetChannel = null;
        target.layoutGetChannel2 = null;
        target.redPacketTotalMoney = null;
        target.redPacketOneMoney = null;
        target.textChannelExplain = null;
        target.textWay = null;

        // Each listener is removed before its view reference is dropped, so the views stop calling
        // into a target that has been released.
        redPacketChange1View.setOnClickListener(null);
        redPacketChange1View = null;
        redPacketCommitView.setOnClickListener(null);
        redPacketCommitView = null;
        layoutGetChannelView.setOnClickListener(null);
        layoutGetChannelView = null;
    }
}
