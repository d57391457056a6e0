package SolriRex;
public class MsrRequestComposer { ConnectionProperties properties; public MsrRequestComposer(ServerConnection c, AuthenticationRequest a) {} public void setProperties(ConnectionProperties p) { properties = p; } }
