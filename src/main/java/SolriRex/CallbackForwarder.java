/*
 * Wraps a CmsComponent and relays its event callbacks to an optional ComponentListener. The
 * constructor builds the engine with this object as its event sink, then sets overwrite, file,
 * directory and mode values while the engine's initializing flag is raised. decodeString hands
 * configuration text straight to the engine.
 */
package SolriRex;

public class CallbackForwarder implements ComponentEvents {

	private CmsComponent engine = null;
	private ComponentListener listener = null;

	public CallbackForwarder() {
		this(null);
	}
	
	public CallbackForwarder(ComponentListener listener) {
		this(listener, null);
	}

	/**
	 * @param listener receives the forwarded callbacks, may be null
	 * @param obj owner passed to the engine; this instance when null
	 */
	public CallbackForwarder(ComponentListener listener, Object obj) {
		this.listener = listener;
		
		try {
			// The engine reports events back through this instance; obj, or this object when obj
			// is null, goes in as the owner.
			engine = new CmsComponent(this, (obj == null) ? this : obj);
			engine.initializing = true;
			engine.setOverwrite(false);
			engine.setInputFile("");
			engine.setOutputFile("");
			engine.setWorkingDirectory("");
			engine.setMode(0);
		}
		catch(CmsException e) {
		}
		
		engine.initializing = false;
	}
	
	/**
	 * Passes a configuration string to the engine.
	 */
	public String decodeString(String c) {
		try {
			return engine.config(c);
		}
		catch(CmsException e) {
			// Checked engine failures are rethrown unchecked, so callers need no throws clause.
			throw new CmsRuntimeException(e);
		}
	}
	
	@Override
	public void onEntryFlags(int id, boolean[] flags) {
		// With no listener the event is dropped; every callback below follows the same rule.
		if(listener != null) {
			listener.onEntryFlags(id, flags);
		}
	}

	@Override
	public void onCount(int count) {
		if(listener != null) {
			listener.onCount(count);
		}
	}

	@Override
	public void onFileEntry(String entryName, int num, int attrs, String m, boolean[] isSetValues) {
		if(listener != null) {
			listener.onFileEntry(entryName, num, attrs, m, isSetValues);
		}
	}

	@Override
	public void onNames(String[] names, boolean[] isSetValues) {
		if(listener != null) {
			listener.onNames(names, isSetValues);		
		}
	}

	@Override
	public void onData(byte[] buf, String name, long pos, int len) {
		if(listener != null) {
			listener.onData(buf, name, pos, len);
		}
	}
}
