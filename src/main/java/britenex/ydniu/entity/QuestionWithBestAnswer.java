/*
 * Stores a question and its best answer in the table QuestionBestAnswer, keyed by the int
 * currentStation, so at most one row exists per station value. myAnswerUuid is not mapped and
 * stays null on rows loaded from the database.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 最佳答案问题
 */
@DatabaseTable(tableName = "QuestionBestAnswer")
public class QuestionWithBestAnswer {

    /**
     * The key is not generated, so callers must set it before saving; if they do not, the row is
     * stored under 0.
     */
    @DatabaseField(columnName = "currentStation", id = true)
    private int currentStation;

    @DatabaseField(columnName = "question")
    private String question;

    @DatabaseField(columnName = "bestAnswer")
    private String bestAnswer;

    private String myAnswerUuid;//我的回答uuid

    public String getMyAnswerUuid() {
        return myAnswerUuid;
    }

    public void setMyAnswerUuid(String myAnswerUuid) {
        this.myAnswerUuid = myAnswerUuid;
    }

    public int getCurrentStation() {
        return currentStation;
    }

    public void setCurrentStation(int currentStation) {
        this.currentStation = currentStation;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getBestAnswer() {
        return bestAnswer;
    }

    public void setBestAnswer(String bestAnswer) {
        this.bestAnswer = bestAnswer;
    }
}
