/*
 * A plain holder for one page of suggestions, filled through setters and read through getters,
 * with a nested row type for each entry.
 */
package britenex.ydniu.bean;

import java.util.List;

/**
 * One page of my suggestions (getMySuggest): the rows with their ids and the total.
 */
public class SuggestResultBean {

    private int total;
    /**
     * This stays null until it is set, so readers should check it before iterating.
     */
    private List<RowsDTO> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsDTO> getRows() {
        return rows;
    }

    public void setRows(List<RowsDTO> rows) {
        this.rows = rows;
    }

    /**
     * One suggestion on the page; its id is what identifies that suggestion when its thread is
     * loaded.
     */
    public static class RowsDTO {
        private int id;
        private String content;
        private String initTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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
