package britenex.ydniu.bean;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Response wrapper for a recognition request. Only errorCode decides success; data may still be
 * null when it fails.
 */
public class OcrBean {

    @JSONField(b = "error_code")
    public int errorCode;
    @JSONField(b = "error_msg")
    public String errorMsg;
    @JSONField(b = "log_id")
    public String logId;
    @JSONField(b = "data")
    public DataDTO data;

    /**
     * Zero means success; any other code, including a missing field left at the int default 0,
     * counts as success only when it is 0.
     */
    public boolean isSuccess(){
        return errorCode == 0;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public static class DataDTO {

        @JSONField(b = "logId")
        public String logId;
        @JSONField(b = "isStructured")
        public Boolean isStructured;
        @JSONField(b = "templateSign")
        public String templateSign;
        @JSONField(b = "classifierType")
        public String classifierType;
        @JSONField(b = "clockwiseAngle")
        public Double clockwiseAngle;
        @JSONField(b = "scores")
        public Double scores;
        @JSONField(b = "templateMatchDegree")
        public Double templateMatchDegree;
        @JSONField(b = "templateName")
        public String templateName;
        /**
         * open has no JSONField name, so it is filled only through setOpen, or by the field name
         * "open" if the parser binds it.
         */
        public JSONObject open;
        @JSONField(b = "ret")
        public List<RetDTO> ret;

        public void setOpen(JSONObject open) {
            this.open = open;
        }

        public static class RetDTO {
            /**
             * word_name : data_type
             * probability : {"min":1,"variance":0,"average":1}
             * location : {"top":28,"left":32,"width":200,"height":54}
             * word : 福彩3D
             */

            @JSONField(b = "word_name")
            public String wordName;
            @JSONField(b = "probability")
            public ProbabilityDTO probability;
            @JSONField(b = "location")
            public LocationDTO location;
            @JSONField(b = "word")
            public String word;

            public static class ProbabilityDTO {
                /**
                 * min : 1
                 * variance : 0
                 * average : 1
                 */

                @JSONField(b = "min")
                public Double min;
                @JSONField(b = "variance")
                public Double variance;
                @JSONField(b = "average")
                public Double average;
            }

            public static class LocationDTO {
                /**
                 * top : 28
                 * left : 32
                 * width : 200
                 * height : 54
                 */

                @JSONField(b = "top")
                public Integer top;
                @JSONField(b = "left")
                public Integer left;
                @JSONField(b = "width")
                public Integer width;
                @JSONField(b = "height")
                public Integer height;
            }
        }
    }
}
