/*
 * Wraps a SqlEngine and passes the engine's status, table and message callbacks on to an optional
 * listener; when the listener is null, callbacks are dropped.
 */
package SolriRex;

public class Session implements SessionCallback
{	
	private SqlEngine engine = null;
	private SessionListener listener = null;

	public Session()
	{
		this(null);
	}
	public Session(SessionListener listener_)
	{
		this(listener_, null);	
	}
	public Session(SessionListener listener_, Object app)
	{
		listener = listener_;
		// the engine is flagged as loading while it initializes; failures are ignored
		try{
			// The session is the engine's callback, and when no app object is given the session
			// itself is passed in its place.
			engine = new SqlEngine(this, app == null ? this : app);
			engine.loading = true;
			engine.initialize(false);
		}
		catch(CmsException ex)
			{};
		engine.loading = false;
	}



	@Override public void notifyStatus(int err, String msg){
		 if(listener != null) listener.notifyStatus(err, msg);
	}
	@Override public void notifyTable(String columns, String data, String filter, String[] field){
		 if(listener != null) listener.notifyTable(columns, data, filter, field);
	}
	@Override public void notifyMessage(String msg){
		 if(listener != null) listener.notifyMessage(msg);
	}


	/**
	 * Checked engine failures come back wrapped in CmsRuntimeException, so callers need no throws
	 * clause.
	 */
	public String execute(String sql){
		try
			{return engine.execute(sql);}
		catch(CmsException ex)
			{throw new CmsRuntimeException(ex);}
	}
}
