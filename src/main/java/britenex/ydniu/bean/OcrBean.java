/*
 * Maps an OCR service response, read through fastjson, into nested beans. The top level holds a
 * status with error code, message and log id. A data block describes the recognized template, and
 * a list holds recognized words, each with a confidence summary and a bounding box. isSuccess is
 * the only logic; everything else is storage and accessors.
 */
package britenex.ydniu.bean;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class OcrBean {

    @JSONField(name = "error_code")
    public int errorCode;
    @JSONField(name = "error_msg")
    public String errorMsg;
    @JSONField(name = "log_id")
    public String logId;
    @JSONField(name = "data")
    public DataDTO data;

    /**
     * errorCode is a primitive int, so a bean whose error_code was never set keeps the default 0
     * and counts as success.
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

        @JSONField(name = "logId")
        public String logId;
        @JSONField(name = "isStructured")
        public Boolean isStructured;
        @JSONField(name = "templateSign")
        public String templateSign;
        @JSONField(name = "classifierType")
        public String classifierType;
        @JSONField(name = "clockwiseAngle")
        public Double clockwiseAngle;
        @JSONField(name = "scores")
        public Double scores;
        @JSONField(name = "templateMatchDegree")
        public Double templateMatchDegree;
        @JSONField(name = "templateName")
        public String templateName;
        /**
         * Has no JSONField name, so it binds under its own name "open". As a JSONObject it keeps
         * that part of the response untyped, for callers to read by key.
         */
        public JSONObject open;
        /**
         * Each entry is one recognized item. wordName labels the field and word holds the text
         * read, as in the sample pair data_type and its value.
         */
        @JSONField(name = "ret")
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

            @JSONField(name = "word_name")
            public String wordName;
            @JSONField(name = "probability")
            public ProbabilityDTO probability;
            @JSONField(name = "location")
            public LocationDTO location;
            @JSONField(name = "word")
            public String word;

            /**
             * Boxed Doubles, so a missing statistic stays null rather than reading as 0.
             */
            public static class ProbabilityDTO {
                /**
                 * min : 1
                 * variance : 0
                 * average : 1
                 */

                @JSONField(name = "min")
                public Double min;
                @JSONField(name = "variance")
                public Double variance;
                @JSONField(name = "average")
                public Double average;
            }

            /**
             * Boxed Integers, so any missing edge stays null and callers must check before
             * unboxing.
             */
            public static class LocationDTO {
                /**
                 * top : 28
                 * left : 32
                 * width : 200
                 * height : 54
                 */

                @JSONField(name = "top")
                public Integer top;
                @JSONField(name = "left")
                public Integer left;
                @JSONField(name = "width")
                public Integer width;
                @JSONField(name = "height")
                public Integer height;
            }
        }
    }
}
