package britenex.ydniu.bean;

import java.util.List;

/**
 * The thread of one suggestion (getSuggestById): the suggestion and the replies to it, in order.
 */
public class MySuggestDetailsBean {

    /**
     * Kept in the order received. It stays null when nothing was set.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        /** "true" for a reply of the service, anything else for the user's own text. */
        private String isReply;
        private String content;
        /**
         * Kept as the text received; nothing here parses it.
         */
        private String initTime;

        public String getIsReply() {
            return isReply;
        }

        public void setIsReply(String isReply) {
            this.isReply = isReply;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getInitTime() {
            return initTime;
        }

        public void setInitTime(String initTime) {
            this.initTime = initTime;
        }
    }
}
