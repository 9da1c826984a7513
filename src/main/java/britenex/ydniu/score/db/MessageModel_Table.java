/*
 * Maps MessageModel objects to and from the `MessageModel` SQLite table as a DBFlow ModelAdapter.
 * The static Property fields serve query building and column-name lookup. The bind methods fill
 * SQL placeholders in the exact column order of the statement strings at the end of the class, and
 * loadFromCursor reads a row back into a model. The id column is auto-incremented: the plain
 * insert omits it, and the saver writes the new key back through updateAutoIncrement. The
 * existence check and the update and delete statements all find a row by id.
 */
package britenex.ydniu.score.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class MessageModel_Table extends ModelAdapter<MessageModel> {
  public static final Property<Long> id = new Property<>(MessageModel.class, "id");

  public static final Property<Long> time = new Property<>(MessageModel.class, "time");

  public static final Property<String> type = new Property<>(MessageModel.class, "type");

  public static final Property<String> title = new Property<>(MessageModel.class, "title");

  public static final Property<String> content = new Property<>(MessageModel.class, "content");

  public static final Property<String> url = new Property<>(MessageModel.class, "url");

  public static final Property<Boolean> isRead = new Property<>(MessageModel.class, "isRead");

  /**
   * Lists the columns in the same order as the CREATE TABLE statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,time,type,title,content,url,isRead};

  public MessageModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MessageModel> getModelClass() {
    return MessageModel.class;
  }

  @Override
  public final MessageModel newInstance() {
    return new MessageModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Names are brought to the backtick-quoted form before matching, which is why every case label
    // is quoted; an unknown name throws rather than returning null.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`time`": {
        return time;
      }
      case "`type`": {
        return type;
      }
      case "`title`": {
        return title;
      }
      case "`content`": {
        return content;
      }
      case "`url`": {
        return url;
      }
      case "`isRead`": {
        return isRead;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(MessageModel model, Number id) {
    // Receives the key the database assigned after an insert and narrows it to long.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(MessageModel model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<MessageModel> createSingleModelSaver() {
      // The auto-increment saver pairs with getInsertStatementQuery and updateAutoIncrement, so
      // the database, not the model, chooses id on insert.
      return new AutoIncrementModelSaver<MessageModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MessageModel model) {
    // id is left out so SQLite assigns it; isRead is stored as 1 or 0 to fit the INTEGER column.
    values.put("`time`", model.time);
    values.put("`type`", model.type != null ? model.type : null);
    values.put("`title`", model.title != null ? model.title : null);
    values.put("`content`", model.content != null ? model.content : null);
    values.put("`url`", model.url != null ? model.url : null);
    values.put("`isRead`", model.isRead ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, MessageModel model) {
    // id goes in first and the other columns follow, for writes where the key is supplied
    // explicitly.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MessageModel model,
      int start) {
    // Positions are offset by start: with start 0 they fill the six placeholders of
    // getInsertStatementQuery, and with start 1 (from bindToStatement) they fill positions 2 to 7
    // of the compiled query, after id at 1.
    statement.bindLong(start + 1, model.time);
    statement.bindStringOrNull(start + 2, model.type != null ? model.type : null);
    statement.bindStringOrNull(start + 3, model.title != null ? model.title : null);
    statement.bindStringOrNull(start + 4, model.content != null ? model.content : null);
    statement.bindStringOrNull(start + 5, model.url != null ? model.url : null);
    statement.bindLong(start + 6, model.isRead ? 1L : 0L);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, MessageModel model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MessageModel model) {
    // Positions 1 to 7 fill the SET list, id included, and 8 fills WHERE `id`=?, so both take the
    // same id and the row keeps its key.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.time);
    statement.bindStringOrNull(3, model.type != null ? model.type : null);
    statement.bindStringOrNull(4, model.title != null ? model.title : null);
    statement.bindStringOrNull(5, model.content != null ? model.content : null);
    statement.bindStringOrNull(6, model.url != null ? model.url : null);
    statement.bindLong(7, model.isRead ? 1L : 0L);
    statement.bindLong(8, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MessageModel model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, MessageModel model) {
    // Columns that are missing or NULL fall back to the cursor's default value instead of
    // throwing.
    model.id = cursor.getLongOrDefault("id");
    model.time = cursor.getLongOrDefault("time");
    model.type = cursor.getStringOrDefault("type");
    model.title = cursor.getStringOrDefault("title");
    model.content = cursor.getStringOrDefault("content");
    model.url = cursor.getStringOrDefault("url");
    // An index of -1 means the column is not in the result; an absent column and a NULL column
    // both give false.
    int index_isRead = cursor.getColumnIndex("isRead");
    if(index_isRead != -1 && !cursor.isNull(index_isRead)) {
      model.isRead = cursor.getBoolean(index_isRead);
    } else {
      model.isRead = false;
    }
  }

  @Override
  public final boolean exists(MessageModel model, DatabaseWrapper wrapper) {
    // An id of 0 or below counts as not yet inserted, since AUTOINCREMENT keys start at 1, so no
    // query runs; otherwise it counts rows that match the primary key clause.
    return model.id > 0 && SQLite.selectCountOf()
    .from(MessageModel.class)
    .where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(MessageModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The placeholder order must stay in step with bindToUpdateStatement: seven SET values, then
    // the WHERE id.
    return "UPDATE `MessageModel` SET `id`=?,`time`=?,`type`=?,`title`=?,`content`=?,`url`=?,`isRead`=? WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Filled by bindToStatement, with id at position 1 and the other six columns after it.
    return "INSERT INTO `MessageModel`(`id`,`time`,`type`,`title`,`content`,`url`,`isRead`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is omitted so SQLite assigns it; filled by bindToInsertStatement with start 0.
    return "INSERT INTO `MessageModel`(`time`,`type`,`title`,`content`,`url`,`isRead`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `MessageModel` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `MessageModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `time` INTEGER, `type` TEXT, `title` TEXT, `content` TEXT, `url` TEXT, `isRead` INTEGER)";
  }

  @Override
  public final String getTableName() {
    return "`MessageModel`";
  }
}
