/*
 * Parses and holds a CREATE statement for a table or one of three view kinds, recording the object
 * kind, an optional IF EXISTS flag and the qualified name; executing it does nothing.
 */
package SolriRex;

public class CreateTableStatement extends SqlStatement {

  private boolean ifExists = false;
  private String objectType = "TABLE";

  public CreateTableStatement(ProviderServices services) {
    super(services);
  }

  public boolean isIfExists() {
    return this.ifExists;
  }

  @Override
  public void execute(ExecutionContext context) throws Exception {
    // Nothing to execute.
  }

  public CreateTableStatement(SqlTokenizer sql, ProviderServices services) throws Exception {
    super(services);
    // Skips the token the tokenizer is on, so the object kind is read from the token after it.
    sql.next();

    SqlToken next = sql.peek();
    if (next.isKeyword("TABLE")) {
      sql.next();
      this.objectType = "TABLE";
    } else if (next.isKeyword("LOCAL")) {
      sql.next();
      sql.expect("VIEW");
      this.objectType = "LOCAL VIEW";
    } else if (next.isKeyword("DERIVED")) {
      sql.next();
      sql.expect("VIEW");
      this.objectType = "DERIVED VIEW";
    } else {
      sql.expect("VIEW");
      this.objectType = "VIEW";
    }

    parseName(sql);
  }

  @Override
  public Object clone() {
    // The copy is built with null services, then copyFrom fills in the parsed fields.
    CreateTableStatement stmt = new CreateTableStatement(null);
    stmt.copyFrom(this);
    return stmt;
  }
    public String getObjectType() {
        return objectType;
    }

  @Override
  protected void copyFrom(SqlStatement src) {
    super.copyFrom(src);
    // The cast assumes src is a CreateTableStatement, which clone guarantees.
    CreateTableStatement dstmt = (CreateTableStatement) src;
    this.ifExists = dstmt.ifExists;
      this.objectType = dstmt.objectType;
  }

  private void parseName(SqlTokenizer sql) throws Exception {
    SqlToken next = sql.peek();
    if (next.isKeyword("IF")) {
      sql.next();
      sql.expect("EXISTS");
      this.ifExists = true;
      next = sql.peek();
    }

    // Parse the table name
    if (next.isEnd())
      throw sql.error(Messages.get("Expected table name but statement ended prematurely."));

    TypeNameInfo typeName = SqlParser.parseTableName(sql, getServices());
    this.name = typeName.getName();
    // fullName joins catalog, schema and name through TypeNameInfo.qualify.
    this.fullName = TypeNameInfo.qualify(typeName.getCatalog(), typeName.getSchema(), this.name).toQualifiedString();
  }
}
