/*
 * Holds one expert prediction record with its hit statistics and a nested expert profile, filled
 * from JSON by fastjson. Each private field carries a @JSONField name, so the snake_case keys of
 * the payload bind to camelCase Java names. Every field is reached through a plain getter and
 * setter pair that stores or returns the value unchanged. ExpertDTO follows the same pattern for
 * the nested expert object.
 */
package britenex.ydniu.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class LianHongBean {


    /**
     * best : 6
     * id : 11
     * user_id : 1
     * issue_id : null
     * issue_name : null
     * issue_value : 2022-10-27
     * prediction_value : 4 德国vs日本 现在是4 胜平负是3 2 0 3个选项 半全场(19各选项)  3看表格
     * prediction_result : null
     * max_win_count : 11
     * win_rate : null
     * created_at : 2022-10-27 18:16:22
     * current_win_count : 1  当前命中
     * top_10_win_rate : 68  近10场命中率（%） 整型 百分比
     * top_20_win_rate : 49  近20场命中率（%）整型 百分比
     * type1 : jingcai
     * type2 : basketball
     * type3 : spf
     * prediction_value_text : 对
     * lottery_id : 3
     * prediction_result_text : null
     * top_10_result : 1;0;1;0;1;0;1;0;1;0  近10场命中结果(由1,0组成,1表示命中,0表示未命中)
     * top_20_result : 1;0;1;0;1;0;1;0;1;0;1;0;1;0;1;0;1;0;1;0  近20场命中结果(由1,0组成,1表示命中,0表示未命中)
     * top_n_win_rate: 56 最近几中几命中率
     * top_n_result: 5中3
     * top_10_win_count: 4   近10场赢的场次
     * top_20_win_count: 4   近20场赢的场次
     * top_n_win_count: 3   最近中三场中2
     * current_hit: [1, 2, 4]
     * current_hit_rate: 68
     * tj_num: 2970
     * expert : {"user_id":123,"nick_name":"示例专家","safe_code":"1234","face_image":"https://www.example.com/image2.png","user_desc":"专家实力派","tag":["足球","篮球"]}
     */

    @JSONField(name = "best")
    private String best;
    /**
     * Boxed Integer fields such as this one stay null when the key is missing or null in the JSON,
     * so unboxing into int needs a null check first.
     */
    @JSONField(name = "id")
    private Integer id;
    @JSONField(name = "user_id")
    private Integer userId;
    /**
     * The sample payload sends null here, so callers should expect getIssueId to return null.
     */
    @JSONField(name = "issue_id")
    private Integer issueId;
    @JSONField(name = "issue_name")
    private String issueName;
    @JSONField(name = "issue_value")
    private String issueValue;
    @JSONField(name = "prediction_value")
    private String predictionValue;
    /**
     * Typed Object, so the value is whatever fastjson builds for the key: null, a String, a number
     * or a nested JSON structure; callers check the type before casting.
     */
    @JSONField(name = "prediction_result")
    private Object predictionResult;
    @JSONField(name = "max_win_count")
    private Integer maxWinCount;
    /**
     * Null in the sample payload as well, so getWinRate may return null.
     */
    @JSONField(name = "win_rate")
    private Integer winRate;
    @JSONField(name = "created_at")
    private String createdAt;
    @JSONField(name = "current_win_count")
    private Integer currentWinCount;
    /**
     * Nothing here computes these rates from the result strings; they are taken as sent, so they
     * need not agree with top10Result.
     */
    @JSONField(name = "top_10_win_rate")
    private Integer top10WinRate;
    @JSONField(name = "top_20_win_rate")
    private Integer top20WinRate;
    /**
     * type1, type2 and type3 are free strings with no checking here; any value in the payload is
     * accepted as is.
     */
    @JSONField(name = "type1")
    private String type1;
    @JSONField(name = "type2")
    private String type2;
    @JSONField(name = "type3")
    private String type3;
    @JSONField(name = "prediction_value_text")
    private String predictionValueText;
    @JSONField(name = "lottery_id")
    private Integer lotteryId;
    /**
     * Also typed Object, for the same reason as predictionResult.
     */
    @JSONField(name = "prediction_result_text")
    private Object predictionResultText;
    /**
     * Kept as the raw semicolon string; for "1;0;1;0;1;0;1;0;1;0" a caller splitting on ';' gets
     * ten entries, five of them "1".
     */
    @JSONField(name = "top_10_result")
    private String top10Result;
    @JSONField(name = "top_20_result")
    private String top20Result;
    @JSONField(name = "top_n_win_rate")
    private Integer topNWinRate;
    /**
     * Raw display text such as "5中3"; the counts in it are not parsed into topNWinCount here.
     */
    @JSONField(name = "top_n_result")
    private String topNResult;
    @JSONField(name = "top_10_win_count")
    private Integer top10WinCount;
    @JSONField(name = "top_20_win_count")
    private Integer top20WinCount;
    @JSONField(name = "top_n_win_count")
    private Integer topNWinCount;
    /**
     * Held as a list of Integer, so each element may also be null.
     */
    @JSONField(name = "current_hit")
    private List<Integer> currentHit;
    @JSONField(name = "current_hit_rate")
    private Integer currentHitRate;
    @JSONField(name = "tj_num")
    private Integer tjNum;
    /**
     * The nested expert object binds into ExpertDTO; the field stays null when the key is absent.
     */
    @JSONField(name = "expert")
    private ExpertDTO expert;

    /**
     * Returns the stored text; a caller needing a number parses it, e.g. "6" to 6.
     */
    public String getBest() {
        return best;
    }

    public void setBest(String best) {
        this.best = best;
    }

    /**
     * Returns the boxed value as stored, possibly null.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getIssueId() {
        return issueId;
    }

    public void setIssueId(Integer issueId) {
        this.issueId = issueId;
    }

    public String getIssueName() {
        return issueName;
    }

    public void setIssueName(String issueName) {
        this.issueName = issueName;
    }

    public String getIssueValue() {
        return issueValue;
    }

    public void setIssueValue(String issueValue) {
        this.issueValue = issueValue;
    }

    public String getPredictionValue() {
        return predictionValue;
    }

    public void setPredictionValue(String predictionValue) {
        this.predictionValue = predictionValue;
    }

    /**
     * Returns the raw Object; see the field for the types it can hold.
     */
    public Object getPredictionResult() {
        return predictionResult;
    }

    public void setPredictionResult(Object predictionResult) {
        this.predictionResult = predictionResult;
    }

    public Integer getMaxWinCount() {
        return maxWinCount;
    }

    public void setMaxWinCount(Integer maxWinCount) {
        this.maxWinCount = maxWinCount;
    }

    public Integer getWinRate() {
        return winRate;
    }

    public void setWinRate(Integer winRate) {
        this.winRate = winRate;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * currentWinCount is independent of the rate fields; nothing here keeps them consistent.
     */
    public Integer getCurrentWinCount() {
        return currentWinCount;
    }

    public void setCurrentWinCount(Integer currentWinCount) {
        this.currentWinCount = currentWinCount;
    }

    public Integer getTop10WinRate() {
        return top10WinRate;
    }

    public void setTop10WinRate(Integer top10WinRate) {
        this.top10WinRate = top10WinRate;
    }

    public Integer getTop20WinRate() {
        return top20WinRate;
    }

    public void setTop20WinRate(Integer top20WinRate) {
        this.top20WinRate = top20WinRate;
    }

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public String getType3() {
        return type3;
    }

    public void setType3(String type3) {
        this.type3 = type3;
    }

    public String getPredictionValueText() {
        return predictionValueText;
    }

    public void setPredictionValueText(String predictionValueText) {
        this.predictionValueText = predictionValueText;
    }

    public Integer getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(Integer lotteryId) {
        this.lotteryId = lotteryId;
    }

    public Object getPredictionResultText() {
        return predictionResultText;
    }

    public void setPredictionResultText(Object predictionResultText) {
        this.predictionResultText = predictionResultText;
    }

    /**
     * Returns the string as stored; splitting it, and handling a null value, is left to the
     * caller.
     */
    public String getTop10Result() {
        return top10Result;
    }

    public void setTop10Result(String top10Result) {
        this.top10Result = top10Result;
    }

    public String getTop20Result() {
        return top20Result;
    }

    public void setTop20Result(String top20Result) {
        this.top20Result = top20Result;
    }

    public Integer getTopNWinRate() {
        return topNWinRate;
    }

    public void setTopNWinRate(Integer topNWinRate) {
        this.topNWinRate = topNWinRate;
    }

    public String getTopNResult() {
        return topNResult;
    }

    public void setTopNResult(String topNResult) {
        this.topNResult = topNResult;
    }

    public Integer getTop10WinCount() {
        return top10WinCount;
    }

    public void setTop10WinCount(Integer top10WinCount) {
        this.top10WinCount = top10WinCount;
    }

    public Integer getTop20WinCount() {
        return top20WinCount;
    }

    public void setTop20WinCount(Integer top20WinCount) {
        this.top20WinCount = top20WinCount;
    }

    public Integer getTopNWinCount() {
        return topNWinCount;
    }

    public void setTopNWinCount(Integer topNWinCount) {
        this.topNWinCount = topNWinCount;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it show in this bean.
     */
    public List<Integer> getCurrentHit() {
        return currentHit;
    }

    /**
     * Keeps the caller's list reference without copying; later changes to that list change this
     * bean.
     */
    public void setCurrentHit(List<Integer> currentHit) {
        this.currentHit = currentHit;
    }

    public Integer getCurrentHitRate() {
        return currentHitRate;
    }

    public void setCurrentHitRate(Integer currentHitRate) {
        this.currentHitRate = currentHitRate;
    }

    public Integer getTjNum() {
        return tjNum;
    }

    public void setTjNum(Integer tjNum) {
        this.tjNum = tjNum;
    }

    /**
     * Returns the nested ExpertDTO itself, so edits to it change this record.
     */
    public ExpertDTO getExpert() {
        return expert;
    }

    public void setExpert(ExpertDTO expert) {
        this.expert = expert;
    }

    public static class ExpertDTO {
        /**
         * user_id : 123
         * nick_name : 示例专家
         * safe_code : 1234
         * face_image : https://www.example.com/image2.png
         * user_desc : 专家实力派
         * tag : ["足球","篮球"]
         */

        @JSONField(name = "user_id")
        private Integer userId;
        /**
         * Like the outer bean, every field is private and read or written only through its getter
         * and setter.
         */
        @JSONField(name = "nick_name")
        private String nickName;
        @JSONField(name = "safe_code")
        private String safeCode;
        @JSONField(name = "face_image")
        private String faceImage;
        @JSONField(name = "user_desc")
        private String userDesc;
        /**
         * tag binds from a JSON array of strings and is null when the key is absent.
         */
        @JSONField(name = "tag")
        private List<String> tag;

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSafeCode() {
            return safeCode;
        }

        public void setSafeCode(String safeCode) {
            this.safeCode = safeCode;
        }

        public String getFaceImage() {
            return faceImage;
        }

        public void setFaceImage(String faceImage) {
            this.faceImage = faceImage;
        }

        public String getUserDesc() {
            return userDesc;
        }

        public void setUserDesc(String userDesc) {
            this.userDesc = userDesc;
        }

        /**
         * Returns the held list itself rather than a copy.
         */
        public List<String> getTag() {
            return tag;
        }

        /**
         * Stores the given list reference as is; passing null clears the tags.
         */
        public void setTag(List<String> tag) {
            this.tag = tag;
        }
    }
}
