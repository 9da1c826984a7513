/*
 * Collects a red packet's amount, count, message and claim channel inside RedPacketByShare and
 * submits it. moneyMode chooses whether the amount field means the total (0) or the amount per
 * packet (1). The channel popup, mode toggle, amount-field watcher and refreshPacketViews share
 * moneyMode, channelIndex and totalMoney to keep the labels and preview texts in step. On commit
 * the inputs are checked, the amount is turned into whole fen, and InitRedPacket sends the request
 * in the background; success opens TalkPage with the lot id, a lot name and a refresh flag.
 */
package britenex.ydniu.talk.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import britenex.ydniu.R;
import britenex.ydniu.common.PopUtils;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.http.RedPacket;
import britenex.ydniu.talk.TalkPage;
import britenex.ydniu.talk.publish.RedPacketByShare;
import britenex.ydniu.widget.LoadingDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenex.common.AppStr;
import com.britenex.common.utils.ToastyUtil;

import java.text.DecimalFormat;
import java.util.concurrent.Executors;

public class ShareByRedPacket extends Fragment {
    @BindView(R.id.layout_getChannel2)
    LinearLayout  layoutGetChannel2;

    @BindView(R.id.red_packet_total_money_edit)
    EditText redPacketTotalMoneyEdit;

    @BindView(R.id.red_packet_count)
    EditText redPacketCount;

    @BindView(R.id.red_packet_msg)
    EditText redPacketMsg;

    @BindView(R.id.red_packet_change1)
    TextView redPacketChange1;

    @BindView(R.id.text_getChannel)
    TextView textGetChannel;

    @BindView(R.id.text_packet_way)
    TextView textWay;

    @BindView(R.id.text_packet_change_explain)
    TextView textChannelExplain;

    @BindView(R.id.red_packet_total_money)
    TextView redPacketTotalMoney;

    @BindView(R.id.red_packet_one_money)
    TextView redPacketOneMoney;

    private int lotId; //彩种
    private int channelIndex = 0;// 默认是0,从数组里取数据
    private double totalMoney;  //红包总金额或金额
    private int moneyMode = 0; //默认是0,代表总金额,选中变1
    private int packetCount; //红包个数
    private int packetType; //红包类型,取自金额模式
    private String message; //红包留言
    private int ownerId;
    private int channel; //领取渠道下标
    /**
     * Whole fen (hundredths of a yuan) sent to the server; in mode 1 it is the per-packet amount
     * times the count.
     */
    private int totalFen; //总额
    private LoadingDialog loadingDialog;

    @OnClick({R.id.red_packet_change1, R.id.layout_getChannel, R.id.red_packet_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_getChannel:
                // The popup is anchored to layoutGetChannel2. A pick only updates channelIndex and
                // its label, and channel is copied from it at commit.
                PopUtils.showPacketChannelPopup(getActivity(), layoutGetChannel2, new PopUtils.OnItemClick() {
                    @Override
                    public void onItemClick(int clickIndex) {
                        channelIndex = clickIndex;
                        refreshChannelText();
                    }
                });
                break;
            case R.id.red_packet_change1:
                // Flipping the mode makes refreshPacketViews rewrite the amount field between the
                // total and the per-packet value.
                moneyMode = moneyMode == 0 ? 1 : 0;
                refreshPacketViews();
                break;
            case R.id.red_packet_commit:
                // The dialog is shown before validation, so each early return below dismisses it
                // first.
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.setLoadingText("正在提交...");
                loadingDialog.showLoading();
                // An empty message falls back to the field's hint text.
                if (redPacketMsg.getText().length() == 0) {
                    message = redPacketMsg.getHint().toString();

                } else {
                    message = redPacketMsg.getText().toString();
                }

                // A lone "." is rejected here because Double.parseDouble cannot read it.
                if (redPacketTotalMoneyEdit.getText().length() == 0 || ".".equals(redPacketTotalMoneyEdit.getText().toString())) {
                    loadingDialog.dismissLoading();
                    ToastyUtil.showPlainToastOnUi(getActivity(),"请输入红包金额.");
                    return;
                }
                if (redPacketCount.getText().length() == 0) {
                    loadingDialog.dismissLoading();
                    ToastyUtil.showPlainToastOnUi(getActivity(),"请设置红包个数.");
                    return;
                }
                if (moneyMode == 0) {
                    // Rounded to whole fen: 0.29 * 100 is slightly below 29 in double arithmetic.
                    totalFen = (int) Math.round(Double.parseDouble(redPacketTotalMoneyEdit.getText().toString()) * 100);
                } else {
                    // Mode 1 treats the field as the per-packet amount. Example: 0.5 with count 4
                    // gives 0.5 × 4 × 100 = 200 fen.
                    totalFen = (int) Math.round(Double.parseDouble(redPacketTotalMoneyEdit.getText().toString()) * Double.parseDouble(redPacketCount.getText().toString()) * 100);
                }
                // packetType is the money mode: 0 for total and 1 for per-packet.
                packetType = moneyMode;
                packetCount = Integer.parseInt(redPacketCount.getText().toString());
                channel = channelIndex;
                // Each commit builds a new cached thread pool for one task; the String array is
                // not read by sendRequest.
                new InitRedPacket().executeOnExecutor(Executors.newCachedThreadPool(), new String[]{""});
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lotId = ((RedPacketByShare) getActivity()).getPlayMode();
        // ownerId takes whatever int adjustStatusBarPadding returns; the cast ties this fragment
        // to RedPacketByShare.
        ownerId = ((RedPacketByShare) getActivity()).adjustStatusBarPadding();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_share_red_packet, null);
        ButterKnife.bind(this, view);
        // Runs before the watcher is attached; totalMoney is still 0 here, so only the mode labels
        // are set.
        refreshPacketViews();
        redPacketTotalMoneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String refreshText = "";
                // Updates totalMoney and its ￥ text only when the field holds more than a lone
                // ".". Mode 1 multiplies by the count if one is entered. Example: 2.5 with count 4
                // gives 10.0, shown as ￥10.0. Editing only the count field does not run this
                // watcher.
                if (redPacketTotalMoneyEdit.length() != 0 && !".".equals(redPacketTotalMoneyEdit.getText().toString())) {
                    if (moneyMode == 0) {
                        totalMoney = Double.parseDouble(redPacketTotalMoneyEdit.getText().toString());
                        refreshText = "￥" + totalMoney;
                    } else {
                        if (redPacketCount.length() != 0) {
                            totalMoney = Double.parseDouble(redPacketTotalMoneyEdit.getText().toString()) * Integer.parseInt(redPacketCount.getText().toString());
                            refreshText = "￥" + totalMoney;
                        } else {
                            totalMoney = Double.parseDouble(redPacketTotalMoneyEdit.getText().toString());
                            refreshText = "￥" + totalMoney;
                        }
                    }
                    redPacketTotalMoney.setText(refreshText);
                }
                // The per-person line uses the raw field text: a range from 0.1 to the amount in
                // mode 0, a fixed amount in mode 1.
                if (moneyMode == 0) {
                    if (redPacketTotalMoneyEdit.getText().length() != 0) {
                        refreshText = "每人领取红包金额为0.1-" + redPacketTotalMoneyEdit.getText() + "元";

                    } else {
                        refreshText = "请输入红包金额";

                    }
                } else {
                    if (redPacketTotalMoneyEdit.getText().length() != 0) {
                        refreshText = "每人领取红包金额为" + redPacketTotalMoneyEdit.getText().toString() + "元";
                    } else {
                        refreshText = "请输入红包金额";
                    }

                }
                redPacketOneMoney.setText(refreshText);
            }
        });

        return view;
    }

    /**
     * Sets the labels for moneyMode from index 0 or 1 of the packetWay arrays and rewrites the
     * amount field from totalMoney, which fires the watcher again.
     */
    private void refreshPacketViews() {
        DecimalFormat format;
        switch (moneyMode) {
            case 0:
                redPacketChange1.setText(getResources().getTextArray(R.array.packetWay)[0]);
                textChannelExplain.setText(getResources().getTextArray(R.array.packetWay_explain)[0]);
                textWay.setText(getString(R.string.total_money));
                if (totalMoney > 0) {
                    // Back in total mode the field gets the whole total, for example 10.0.
                    redPacketTotalMoneyEdit.setText(String.valueOf(totalMoney));
                }
                break;
            case 1:
                textWay.setText(getString(R.string.one_packet_money));
                redPacketChange1.setText(getResources().getTextArray(R.array.packetWay)[1]);
                textChannelExplain.setText(getResources().getTextArray(R.array.packetWay_explain)[1]);
                if (totalMoney > 0) {
                    if (redPacketCount.getText().length() != 0 && Integer.parseInt(redPacketCount.getText().toString()) != 0) {
                        // Mode 1 shows the share per packet with up to two decimals: totalMoney 10
                        // and count 3 give 3.33.
                        format = new DecimalFormat("0.##");
                        // A count of "0" is excluded above, so the division stays finite.
                        redPacketTotalMoneyEdit.setText(format.format(totalMoney/Integer.parseInt(redPacketCount.getText().toString())));
                    } else {
                        // Without a usable count, the whole total is written as the per-packet
                        // amount.
                        redPacketTotalMoneyEdit.setText(String.valueOf(totalMoney));
                    }

                }
                break;
        }
    }

    private void refreshChannelText() {
        // channelIndex indexes the getPacketWay array, so the popup's indexes must match that
        // array.
        textGetChannel.setText(getResources().getStringArray(R.array.getPacketWay)[channelIndex]);
    }

    /**
     * doInBackground runs sendRequest off the UI thread; onPostExecute passes its Integer to
     * handleResult, and errorMessage carries the server text across.
     */
    private class InitRedPacket extends AsyncTask {
        String errorMessage = "";

        @Override
        protected Object doInBackground(Object[] params) {

            return sendRequest((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((Integer) o);
        }

        /**
         * Reads the fields set at commit. Codes: 10000 for an empty Error, 10001 with Error kept,
         * 10002 for a null reply, 10003 when the call throws.
         */
        protected Integer sendRequest(String... params) {
            try {
                AppCall result = RedPacket.initRedPacket(packetType, packetCount, totalFen, lotId, channel, message, ownerId);
                if (result != null) {
                    if ("".equals(result.Error)) {
                        return 10000;
                    } else {
                        errorMessage = result.Error;
                        return 10001;
                    }
                }
                return 10002;
            } catch (Exception e) {
                e.printStackTrace();
                return 10003;
            }
        }

        protected void handleResult(Integer resultIndex) {
            super.onPostExecute(resultIndex);
            if (loadingDialog != null) {
                loadingDialog.dismissLoading();
            }
            // Only 10001 and 10000 give feedback; other codes just close the dialog.
            if (10001 == resultIndex) {
                ToastyUtil.showPlainToastOnUi(getActivity(),errorMessage);
            } else if (10000 == resultIndex) {
                Intent intent = new Intent(getActivity(), TalkPage.class);
                intent.putExtra(AppStr.lotIdKey, lotId);
                // lotId 1 and 2 map to fixed display names, and any other id maps to an empty
                // string.
                intent.putExtra(AppStr.lotNameKey, lotId == 1 ? "足球彩迷" : lotId == 2 ? "NBA篮球" : "");
                intent.putExtra("isNeedRefresh", true);
                startActivity(intent);

            }
        }
    }
}
