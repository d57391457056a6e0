package SolriRex;
public class MsrConnection implements ProviderConnection { public MsrConnection(ServerConnection s, MsrRequestComposer c) { throw new RuntimeException("TEMP"); } public String getCatalog() { return null; } public boolean isValid(int t) { return false; } public void close() {} }
