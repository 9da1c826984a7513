/*
 * Wires a UserCenter instance to the views of its inflated layout. The constructor looks up each
 * required id, stores typed views in the target's fields, and attaches click listeners that all
 * forward to target.onClick. Twenty clickable views are also kept in this object's own fields so
 * unbind can detach their listeners later. unbind works once: it clears the target's twenty-one
 * view fields, then removes each listener, and a second call throws. Because every click goes to
 * one method, UserCenter.onClick has to tell the views apart by id.
 */
package britenex.ydniu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Unbinder lets the owner release every binding through a single unbind call.
 */
public class UserCenter_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind relies on the null value to detect a
     * repeated call.
     */
    private UserCenter target;

    /**
     * These are the views that received a click listener, kept only so unbind can clear those
     * listeners. Views bound only as fields are not stored here.
     */
    private View viewMemberName;
    private View viewMemberDes;
    private View viewDongtaiCount;
    private View viewFensiCount;
    private View viewGuanzhuCount;
    private View viewHuozhanCount;
    private View viewUserBindMsg;
    private View viewMemberPhoto;
    private View viewVipWx;
    private View viewVipDescReform;
    private View viewImgMessage;
    private View viewTextSetting;
    private View viewHuozhan;
    private View viewGuanzhu;
    private View viewFensi;
    private View viewDongtai;
    private View viewYongjinqianbao;
    private View viewYonghuguanli;
    private View viewWoderuzhu;
    private View viewZhuanyongjin;

    /**
     * source must already contain every id below. Each lookup is required, so a missing view or
     * one of the wrong type throws during construction and leaves the target partly bound.
     */
    public UserCenter_ViewBinding(final UserCenter target, View source) {
        this.target = target;

        // Found and cast in one call, since this view only fills a field and gets no listener.
        target.memberRecycler = Utils.findRequiredViewAsType(source, R.id.member_recycler, "field 'memberRecycler'", RecyclerView.class);
        // The description string names the field and the method for the error thrown when the id
        // is absent.
        View view = Utils.findRequiredView(source, R.id.member_name, "field 'txt_name' and method 'onClick'");
        // The cast is checked separately because the same lookup result is reused below for the
        // listener.
        target.txt_name = Utils.castView(view, R.id.member_name, "field 'txt_name'", TextView.class);
        // Stored so unbind can detach the listener set on the next line.
        viewMemberName = view;
        // DebouncingOnClickListener calls doClick only while its shared enabled flag is set. A
        // click that arrives before the previous click's re-enable post has run is dropped, even
        // on a different view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Forwards the clicked view itself, so onClick can branch on v.getId().
                target.onClick(v);
            }
        });
        // The same local variable is reused for each lookup, so its value is copied into a
        // dedicated field before being overwritten.
        view = Utils.findRequiredView(source, R.id.member_des_text, "field 'txt_des' and method 'onClick'");
        target.txt_des = Utils.castView(view, R.id.member_des_text, "field 'txt_des'", TextView.class);
        viewMemberDes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Each of the four count views follows the same pattern: target field, stored reference,
        // forwarding listener.
        view = Utils.findRequiredView(source, R.id.mine_dongtai_count_tv, "field 'mine_dongtai_count_tv' and method 'onClick'");
        target.mine_dongtai_count_tv = Utils.castView(view, R.id.mine_dongtai_count_tv, "field 'mine_dongtai_count_tv'", TextView.class);
        viewDongtaiCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_fensi_count_tv, "field 'mine_fensi_count_tv' and method 'onClick'");
        target.mine_fensi_count_tv = Utils.castView(view, R.id.mine_fensi_count_tv, "field 'mine_fensi_count_tv'", TextView.class);
        viewFensiCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_guanzhu_count_tv, "field 'mine_guanzhu_count_tv' and method 'onClick'");
        target.mine_guanzhu_count_tv = Utils.castView(view, R.id.mine_guanzhu_count_tv, "field 'mine_guanzhu_count_tv'", TextView.class);
        viewGuanzhuCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_huozhan_count_tv, "field 'mine_huozhan_count_tv' and method 'onClick'");
        target.mine_huozhan_count_tv = Utils.castView(view, R.id.mine_huozhan_count_tv, "field 'mine_huozhan_count_tv'", TextView.class);
        viewHuozhanCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The balance text and its unit are display-only fields with no listeners.
        target.txt_balance = Utils.findRequiredViewAsType(source, R.id.member_txt_balance, "field 'txt_balance'", TextView.class);
        target.txt_balance_unit = Utils.findRequiredViewAsType(source, R.id.member_txt_balance_unit, "field 'txt_balance_unit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_bind_msg, "field 'user_bind_msg' and method 'onClick'");
        // Bound as ConstraintLayout, so the layout must use that type for this id or castView
        // throws.
        target.user_bind_msg = Utils.castView(view, R.id.user_bind_msg, "field 'user_bind_msg'", ConstraintLayout.class);
        viewUserBindMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The VIP status views are display-only and are not kept for unbind.
        target.vip_statue_tv = Utils.findRequiredViewAsType(source, R.id.vip_statue_tv, "field 'vip_statue_tv'", TextView.class);
        target.vip_info_tv = Utils.findRequiredViewAsType(source, R.id.vip_info_tv, "field 'vip_info_tv'", TextView.class);
        target.vip_statue_bg_iv = Utils.findRequiredViewAsType(source, R.id.vip_statue_bg_iv, "field 'vip_statue_bg_iv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.member_photo, "field 'member_photo' and method 'onClick'");
        target.member_photo = Utils.castView(view, R.id.member_photo, "field 'member_photo'", ImageView.class);
        viewMemberPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.vip_time_tv = Utils.findRequiredViewAsType(source, R.id.vip_time_tv, "field 'vip_time_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.vip_wx_rl, "field 'vip_wx_rl' and method 'onClick'");
        // The layout must declare vip_wx_rl as a RelativeLayout.
        target.vip_wx_rl = Utils.castView(view, R.id.vip_wx_rl, "field 'vip_wx_rl'", RelativeLayout.class);
        viewVipWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.vip_member = Utils.findRequiredViewAsType(source, R.id.vip_member, "field 'vip_member'", TextView.class);
        target.wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'", TextView.class);
        target.wx_line = Utils.findRequiredViewAsType(source, R.id.wx_line, "field 'wx_line'", TextView.class);
        target.mMsgCountTv = Utils.findRequiredViewAsType(source, R.id.msg_count_tv, "field 'mMsgCountTv'", TextView.class);
        // Kept as a plain View, so any view type is accepted for this id.
        target.mEShopLl = Utils.findRequiredView(source, R.id.user_eshop_ll, "field 'mEShopLl'");
        // From here on the views are click sources only. The target gets no field for them, and
        // the reference lives solely in this binding.
        view = Utils.findRequiredView(source, R.id.layout_vip_desc_reform, "method 'onClick'");
        viewVipDescReform = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_message, "method 'onClick'");
        viewImgMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_setting, "method 'onClick'");
        viewTextSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The four label views below share the target's onClick with the four count views bound
        // above.
        view = Utils.findRequiredView(source, R.id.mine_huozhan_tv, "method 'onClick'");
        viewHuozhan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_guanzhu_tv, "method 'onClick'");
        viewGuanzhu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_fensi_tv, "method 'onClick'");
        viewFensi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_dongtai_tv, "method 'onClick'");
        viewDongtai = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These are the last four click sources, which brings the number of held listeners to
        // twenty.
        view = Utils.findRequiredView(source, R.id.user_yongjinqianbao_ll, "method 'onClick'");
        viewYongjinqianbao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_yonghuguanli_ll, "method 'onClick'");
        viewYonghuguanli = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_woderuzhu_ll, "method 'onClick'");
        viewWoderuzhu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_zhuanyongjin_ll, "method 'onClick'");
        viewZhuanyongjin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clearing the listeners drops the anonymous classes that capture the target, so the views no
     * longer reference the UserCenter once this returns.
     */
    @Override
    public void unbind() {
        // The target is copied to a local and this.target is nulled before any field is cleared. A
        // second call therefore fails at once with IllegalStateException instead of touching the
        // views again.
        UserCenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field assigned in the constructor, including the display-only ones found
        // with findRequiredViewAsType.
        target.memberRecycler = null;
        target.txt_name = null;
        target.txt_des = null;
        target.mine_dongtai_count_tv = null;
        target.mine_fensi_count_tv = null;
        target.mine_guanzhu_count_tv = null;
        target.mine_huozhan_count_tv = null;
        target.txt_balance = null;
        target.txt_balance_unit = null;
        target.user_bind_msg = null;
        target.vip_statue_tv = null;
        target.vip_info_tv = null;
        target.vip_statue_bg_iv = null;
        target.member_photo = null;
        target.vip_time_tv = null;
        target.vip_wx_rl = null;
        target.vip_member = null;
        target.wx = null;
        target.wx_line = null;
        target.mMsgCountTv = null;
        target.mEShopLl = null;

        // Each listener is removed before its reference is dropped, because once the field is
        // nulled the view can no longer be reached to detach it.
        viewMemberName.setOnClickListener(null);
        viewMemberName = null;
        viewMemberDes.setOnClickListener(null);
        viewMemberDes = null;
        viewDongtaiCount.setOnClickListener(null);
        viewDongtaiCount = null;
        viewFensiCount.setOnClickListener(null);
        viewFensiCount = null;
        viewGuanzhuCount.setOnClickListener(null);
        viewGuanzhuCount = null;
        viewHuozhanCount.setOnClickListener(null);
        viewHuozhanCount = null;
        viewUserBindMsg.setOnClickListener(null);
        viewUserBindMsg = null;
        viewMemberPhoto.setOnClickListener(null);
        viewMemberPhoto = null;
        viewVipWx.setOnClickListener(null);
        viewVipWx = null;
        viewVipDescReform.setOnClickListener(null);
        viewVipDescReform = null;
        viewImgMessage.setOnClickListener(null);
        viewImgMessage = null;
        viewTextSetting.setOnClickListener(null);
        viewTextSetting = null;
        viewHuozhan.setOnClickListener(null);
        viewHuozhan = null;
        viewGuanzhu.setOnClickListener(null);
        viewGuanzhu = null;
        viewFensi.setOnClickListener(null);
        viewFensi = null;
        viewDongtai.setOnClickListener(null);
        viewDongtai = null;
        viewYongjinqianbao.setOnClickListener(null);
        viewYongjinqianbao = null;
        viewYonghuguanli.setOnClickListener(null);
        viewYonghuguanli = null;
        viewWoderuzhu.setOnClickListener(null);
        viewWoderuzhu = null;
        // After this last pair the binding holds no views at all.
        viewZhuanyongjin.setOnClickListener(null);
        viewZhuanyongjin = null;
    }
}
