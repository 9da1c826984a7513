/*
 * Splits one red-and-blue bet text of the form "fixed reds:drag reds+blues" into three String
 * arrays. It exposes them through its own getters and through INumberInfo. parseNumbers runs once,
 * from the constructor, so setNumberText changes the stored text without touching the arrays.
 */
package britenex.ydniu.win.number;

import britenex.ydniu.win.WinningUtils;

/**
 * <p/>
 * 存储一注的号码类
 */

public class SsqMultipleNumber implements INumberInfo {

    /**
     * 原始号码
     */
    private String numberText;
    /**
     * 红球胆码
     */
    private String[] frontNumbers;
    /**
     * 红球拖码
     */
    private String[] middleNumbers;
    /**
     * 蓝球拖码(胆码缺省了)
     */
    private String[] backNumbers;


    public SsqMultipleNumber(String numberText) {
        this.numberText = numberText;

        parseNumbers();
    }


    //解析各个部分的数据
    //复试红球胆码在':'前，':'后为红球拖码，'+'后为蓝球
    //格式：前区胆码:前区拖码+蓝球拖码
    private void parseNumbers() {
        // 分离胆码，拖码、蓝球
        String fixedRedString = "";
        String choiceRedString = "";
        String blueString = "";

        int number_separate_index = numberText.indexOf(":");
        int blue_separate_index = numberText.indexOf('+');

        // Uses the same slicing as the bet expansion in SsqWinning. With no ':', the fixed part is
        // empty and the drag part starts at 0; with no '+', the blues are empty. Example:
        // "01:02,03,04,05,06,07+08" gives {01}, {02,...,07} and {08}, kept as strings with their
        // zeros.
        fixedRedString = numberText.substring(0, number_separate_index != -1 ? number_separate_index : 0);
        choiceRedString = numberText.substring(number_separate_index + 1,
                blue_separate_index != -1 ? blue_separate_index : numberText.length());
        blueString = numberText.substring(blue_separate_index != -1 ? blue_separate_index + 1 : numberText.length());

        //取得各部分数据
        frontNumbers = WinningUtils.splitNumbers(fixedRedString);
        middleNumbers = WinningUtils.splitNumbers(choiceRedString);
        backNumbers = WinningUtils.splitNumbers(blueString);
    }

    public String getNumberText() {
        return numberText;
    }

    public void setNumberText(String numberText) {
        this.numberText = numberText;
    }

    public String[] getFrontArray() {
        return frontNumbers;
    }

    public void setFrontNumbers(String[] frontNumbers) {
        this.frontNumbers = frontNumbers;
    }

    public String[] getMiddleArray() {
        return middleNumbers;
    }

    public void setMiddleNumbers(String[] middleNumbers) {
        this.middleNumbers = middleNumbers;
    }

    public String[] getBackArray() {
        return backNumbers;
    }

    public void setBackNumbers(String[] backNumbers) {
        this.backNumbers = backNumbers;
    }

    @Override
    public String[] getFrontNumbers() {
        return frontNumbers;
    }

    /**
     * The interface's back list is the red drag part, not the blues; the blues come from
     * getExtraBackNumbers.
     */
    @Override
    public String[] getBackNumbers() {
        return middleNumbers;
    }

    @Override
    public String[] getExtraBackNumbers() {
        return backNumbers;
    }

    /**
     * There is no fixed blue part, so this always returns a fresh empty array.
     */
    @Override
    public String[] getExtraFrontNumbers() {
        return new String[0];
    }
}
