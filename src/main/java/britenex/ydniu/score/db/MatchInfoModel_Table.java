/*
 * The DBFlow adapter that maps `MatchInfoModel` to the `MatchInfoModel` table. It supplies column
 * properties, SQL text and the binding code used for insert, update, delete and load. Every column
 * is bound as a long, in the fixed order `id`, `long_match_time`, `startTime`, `status`. That
 * order must match across the property array, the statements and the creation query. Rows are
 * identified only by `id`.
 */
package britenex.ydniu.score.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class MatchInfoModel_Table extends ModelAdapter<MatchInfoModel> {

  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(MatchInfoModel.class, "id");

  public static final Property<Long> long_match_time = new Property<Long>(MatchInfoModel.class, "long_match_time");

  public static final Property<Integer> startTime = new Property<Integer>(MatchInfoModel.class, "startTime");

  public static final Property<Integer> status = new Property<Integer>(MatchInfoModel.class, "status");

  /**
   * The order here is the column order used by the insert and update statements below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,long_match_time,startTime,status};

  public MatchInfoModel_Table(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final Class<MatchInfoModel> getModelClass() {
    return MatchInfoModel.class;
  }

  @Override
  public final MatchInfoModel newInstance() {
    return new MatchInfoModel();
  }

  /**
   * The name is backtick-quoted first, so "id" and "`id`" both resolve to the `id` property. Any
   * name outside the four columns throws `IllegalArgumentException`.
   */
  @Override
  public final Property getProperty(String name) {
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`long_match_time`": {
        return long_match_time;
      }
      case "`startTime`": {
        return startTime;
      }
      case "`status`": {
        return status;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MatchInfoModel model) {
    // `ContentValues` keys use the same backtick-quoted column names as the SQL strings.
    values.put("`id`", model.id);
    values.put("`long_match_time`", model.long_match_time);
    values.put("`startTime`", model.startTime);
    values.put("`status`", model.status);
  }

  /**
   * Binding indexes are offset by `start`: with start 0, `id` goes to slot 1 and `status` to slot
   * 4, matching the four placeholders of the insert query.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MatchInfoModel model, int start) {
    statement.bindLong(start + 1, model.id);
    statement.bindLong(start + 2, model.long_match_time);
    statement.bindLong(start + 3, model.startTime);
    statement.bindLong(start + 4, model.status);
  }

  /**
   * Five slots: four for the SET list and a fifth for the WHERE clause. A model with id 7 binds 7
   * at both slot 1 and slot 5.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MatchInfoModel model) {
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.long_match_time);
    statement.bindLong(3, model.startTime);
    statement.bindLong(4, model.status);
    statement.bindLong(5, model.id);
  }

  /**
   * Only the primary key is bound, for the single placeholder in the delete query.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MatchInfoModel model) {
    statement.bindLong(1, model.id);
  }

  /**
   * Each column is read with a default, so a missing or null column leaves 0 rather than throwing.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, MatchInfoModel model) {
    model.id = cursor.getIntOrDefault("id");
    model.long_match_time = cursor.getLongOrDefault("long_match_time");
    model.startTime = cursor.getIntOrDefault("startTime");
    model.status = cursor.getIntOrDefault("status");
  }

  /**
   * Counts rows matching the primary-key clause; any count above zero means the model already
   * exists.
   */
  @Override
  public final boolean exists(MatchInfoModel model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(MatchInfoModel.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  /**
   * The match is on `id` alone, so two models with the same id refer to the same row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(MatchInfoModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `MatchInfoModel`(`id`,`long_match_time`,`startTime`,`status`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // `id` is the primary key without autoincrement, so callers must supply unique ids; inserting
    // a duplicate id conflicts with the existing row.
    return "CREATE TABLE IF NOT EXISTS `MatchInfoModel`(`id` INTEGER, `long_match_time` INTEGER, `startTime` INTEGER, `status` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `MatchInfoModel` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`MatchInfoModel`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // `id` appears in the SET list as well as the WHERE clause, which is why the update binding
    // fills five slots.
    return "UPDATE `MatchInfoModel` SET `id`=?,`long_match_time`=?,`startTime`=?,`status`=? WHERE `id`=?";
  }
}
