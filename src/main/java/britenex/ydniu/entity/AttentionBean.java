/*
 * Represents one selectable entry and works out how many notes its selection covers. The
 * constructor stores the item list, and the list's first element becomes selectNum, a
 * comma-separated selection. getBetNote computes the count on first use and caches it in betNote.
 * Type 0 goes through calculatedNumber and X5Ticket.countCombinations by playId, and any other
 * type goes through calculatedNumberK3, which sums per-code tables from LotStr.
 */
package britenex.ydniu.entity;

import britenex.ydniu.common.X5Ticket;
import britenex.ydniu.config.LotStr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AttentionBean {
    public int type;
    public int playId;
    public int localPlayId;
    public String code;
    public int money;
    public int betNote;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getPlayId() {
        return playId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    public int getLocalPlayId() {
        return localPlayId;
    }

    public void setLocalPlayId(int localPlayId) {
        this.localPlayId = localPlayId;
    }

    /**
     * A zero betNote means not yet computed, so a result of 0 is recomputed on every call. Once it
     * is nonzero, later changes to selectNum or code are not reflected.
     */
    public int getBetNote() {
        if (type == 0) {
            if (betNote == 0) {
                // calculatedNumber returns a long, and this cast truncates counts above
                // Integer.MAX_VALUE.
                betNote = (int) calculatedNumber();
            }
        } else {
            if (betNote == 0) {
                betNote = calculatedNumberK3(code);
            }
        }
        return betNote;
    }

    /**
     * Fixed codes return a constant, and table codes sum the sizes of LotStr entries picked by the
     * selection. Unknown codes return the number of selected tokens; for example, "1,2,3" gives 3.
     * Any exception, such as one from a null selectNum, yields 0.
     */
    private int calculatedNumberK3(String code) {
        int sum = 0;
        try {
            if ("t2dx".equals(code) || "bt3dx".equals(code)) {
                return 1;
            } else if ("bt3m5".equals(code)) {
                return 10;
            } else if ("bt3hz".equals(code)) {
                try {
                    List<String> selectArr = Arrays.asList(selectNum.split(","));
                    // Index i stands for selection value i + 6, so selecting "6,8" adds the
                    // '|'-separated entry counts of sumGroupSets[0] and sumGroupSets[2]. A
                    // duplicated token counts once, because the loop walks the table, not the
                    // selection.
                    for (int i = 0; i < LotStr.sumGroupSets.length; i++) {
                        if (selectArr.contains(String.valueOf(i + 6))) {
                            sum += LotStr.sumGroupSets[i].split("\\|").length;
                        }
                    }
                    return sum;
                } catch (Exception ex) {
                    return 0;
                }
            } else if ("t2hz".equals(code)) {
                try {
                    List<String> selectArr = Arrays.asList(selectNum.split(","));
                    // Same scheme with offset 4 and comma-separated entries: selection value v
                    // picks chartSelectionsA[v - 4].
                    for (int i = 0; i < LotStr.chartSelectionsA.length; i++) {
                        if (selectArr.contains(String.valueOf(i + 4))) {
                            sum += LotStr.chartSelectionsA[i].split(",").length;
                        }
                    }
                    return sum;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return 0;
                }
            } else if ("t2kd".equals(code)) {
                try {
                    List<String> selectArr = Arrays.asList(selectNum.split(","));
                    // Offset 1 here, so value v picks chartSelectionsB[v - 1].
                    for (int i = 0; i < LotStr.chartSelectionsB.length; i++) {
                        if (selectArr.contains(String.valueOf(i + 1))) {
                            sum += LotStr.chartSelectionsB[i].split(",").length;
                        }
                    }
                    return sum;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return 0;
                }
            } else if ("t2xt".equals(code)) {
                try {
                    List<String> selectArr = Arrays.asList(selectNum.split(","));
                    List<String> twoSamePairTypes = Arrays.asList(LotStr.pairOddEvenTypes);
                    // Unlike the offset tables, this loop walks the selection. Each token found in
                    // pairOddEvenTypes adds the size of the chartSelectionsC entry at the same
                    // index, and a repeated token is counted again.
                    for (int i = 0; i < selectArr.size(); i++) {
                        if (twoSamePairTypes.contains(selectArr.get(i))) {
                            int index = twoSamePairTypes.indexOf(selectArr.get(i));
                            sum += LotStr.chartSelectionsC[index].split(",").length;
                        }
                    }
                    return sum;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return 0;
                }
            }

            return selectNum.split(",").length;
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Requires selectNum to be set, since it is split without a null check. Plays in the first
     * group pass only the token count; for example, "1,2,3" gives selectQty 3. Play 16 needs
     * exactly two tokens and play 19 exactly three, one per position list. Any other playId or
     * token count returns 0.
     */
    public long calculatedNumber() {
        List<String> firstArray = new ArrayList<>();
        List<String> secondArray = new ArrayList<>();
        List<String> thirdArray = new ArrayList<>();
        String[] splitNum = selectNum.split(",");
        switch (playId) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 9:
            case 11:
            case 13:
            case 15:
            case 17:
            case 20:
                int selectQty = splitNum.length;
                return X5Ticket.countCombinations(localPlayId, selectQty,0, 0, firstArray, secondArray, thirdArray);
            case 16:
                if (splitNum.length != 2)
                    break;
                firstArray.add(splitNum[0]);
                secondArray.add(splitNum[1]);
                return X5Ticket.countCombinations(localPlayId, 0,0, 0, firstArray, secondArray, thirdArray);
            case 19:
                if (splitNum.length != 3)
                    break;
                firstArray.add(splitNum[0]);
                secondArray.add(splitNum[1]);
                thirdArray.add(splitNum[2]);
                return X5Ticket.countCombinations(localPlayId, 0, 0,0, firstArray, secondArray, thirdArray);
            default:
                break;
        }
        return 0;
    }

    /**
     * item, if not null, must have at least one element, because setItem copies item.get(0) into
     * selectNum; a null item leaves selectNum null.
     */
    public AttentionBean(int type, String code, List<String> item, boolean isSelect, int localPlayId, int playId) {
        this.item = item;
        this.isSelect = isSelect;
        this.localPlayId = localPlayId;
        this.playId = playId;
        this.type = type;
        this.code = code;
        setItem(item);
    }

    public List<String> item;
    public String selectNum;
    public boolean isSelect;

    public List<String> getItem() {
        return item;
    }

    public void setItem(List<String> item) {
        this.item = item;
        if (item != null) {
            this.selectNum = item.get(0);
        }
    }

    public String getSelectNum() {
        return selectNum;
    }

    /**
     * Does not reset betNote, so a count already cached by getBetNote stays as it was.
     */
    public void setSelectNum(String selectNum) {
        this.selectNum = selectNum;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
