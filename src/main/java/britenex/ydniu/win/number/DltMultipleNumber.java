/*
 * Splits one multi-number bet for the two-area draw into four String arrays, exposed through
 * INumberInfo. The text is "front+back", and each area may be "fixed:drag" or a plain drag list.
 * Each list is split on ',' when it contains one and on a space otherwise. Any area part that is
 * absent keeps its empty default array.
 */
package britenex.ydniu.win.number;

import britenex.ydniu.win.WinningUtils;

/**
 * <p/>
 * 存储大乐透复试号码类
 */

public class DltMultipleNumber implements INumberInfo {
    /**
     * 原始号码
     */
    private String numberText;
    /**
     * 胆码(前区部分缺省)
     */
    private String[] frontNumbers = new String[0];
    /**
     * 拖码
     */
    private String[] backNumbers = new String[0];
    /**
     * 胆码(后区部分)
     */
    private String[] extraFrontNumbers = new String[0];
    /**
     * 拖码(后区部分)
     */
    private String[] extraBackNumbers = new String[0];

    public DltMultipleNumber(String numberText) {
        this.numberText = numberText;

        parseNumbers();
    }

    //解析各个部分的数据
    //复试有前区和后区之分，前区和后区下又有可能有胆码和拖码之分
    private void parseNumbers() {
        // 分离前区和后区
        //格式:  前区胆码:拖码+后区胆码:拖码
        //     前区+后区
        String[] currentNumbers = numberText.split("\\+");

        String[] numbers = null;
        //前区号码包括胆码和拖码
        String frontString = currentNumbers[0];
        if (frontString.contains(":")) {
            //有前区胆码
            numbers = frontString.split(":");
            //胆码部分
            frontNumbers = WinningUtils.splitBy(numbers[0], numbers[0].contains(",") ? "," : " ");
            backNumbers = WinningUtils.splitBy(numbers[1], numbers[1].contains(",") ? "," : " ");
        } else {
            //没有胆码
            frontNumbers = new String[0];
            backNumbers = WinningUtils.splitBy(frontString, frontString.contains(",") ? "," : " ");
        }

        // Without '+', the back-area arrays keep their empty defaults.
        if (currentNumbers.length >= 2) {
            //有后区
            String extraString = currentNumbers[1];
            if (extraString.contains(":")) {
                //有胆码
                numbers = extraString.split(":");

                extraFrontNumbers = WinningUtils.splitBy(numbers[0], numbers[0].contains(",") ? "," : " ");
                extraBackNumbers = WinningUtils.splitBy(numbers[1], numbers[1].contains(",") ? "," : " ");
            } else {
                //没有胆码
                extraFrontNumbers = new String[0];
                extraBackNumbers = WinningUtils.splitBy(extraString, extraString.contains(",") ? "," : " ");
            }
        }
    }

    @Override
    public String[] getFrontNumbers() {
        return frontNumbers;
    }

    @Override
    public String[] getBackNumbers() {
        return backNumbers;
    }

    @Override
    public String[] getExtraFrontNumbers() {
        return extraFrontNumbers;
    }

    @Override
    public String[] getExtraBackNumbers() {
        return extraBackNumbers;
    }
}
