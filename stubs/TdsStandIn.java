/*
 * Stand-in for SQL Server, which cannot be had here: a small TDS login server written from the
 * protocol specification. It listens on 127.0.0.1 only, answers PRELOGIN (no encryption), decodes
 * LOGIN7 (user, password, database) and checks them against its arguments (an empty database
 * means its own): it answers LOGINACK, ENVCHANGE (database) and DONE, or ERROR 18456 and DONE
 * with the error bit. It runs no SQL.
 *
 * Start: java stubs/TdsStandIn.java <port, 0 for any free one> <user> <password> <database>
 * It prints "listening on <port>" once it accepts connections.
 */

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class TdsStandIn
{
	public static void main(String[] args) throws IOException
	{
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("listening on " + server.getLocalPort());
		System.out.flush();
		while (true)
		{
			Socket client = server.accept();
			new Thread(() -> serve(client, args[1], args[2], args[3])).start();
		}
	}

	static void serve(Socket client, String user, String password, String database)
	{
		try (client)
		{
			DataInputStream in = new DataInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			while (true)
			{
				ByteArrayOutputStream message = new ByteArrayOutputStream();
				int type, status;
				do
				{
					type = in.readUnsignedByte();
					status = in.readUnsignedByte();
					byte[] rest = new byte[in.readUnsignedShort() - 4];
					in.readFully(rest);
					message.write(rest, 4, rest.length - 4);
				}
				while ((status & 1) == 0);
				byte[] m = message.toByteArray();
				// Only PRELOGIN and LOGIN7 get an answer here. A SQL batch or any other packet
				// gets none, so the client waits until its own timeout, whereas SQL Server answers
				// it.
				if (type == 0x12)
					send(out, new byte[] { 0, 0, 11, 0, 6, 1, 0, 17, 0, 1, (byte) 0xFF, 16, 0, 0, 0, 0, 0, 2 });
				else if (type == 0x10)
					send(out, login(ByteBuffer.wrap(m).order(ByteOrder.LITTLE_ENDIAN), user, password, database));
			}
		}
		catch (IOException e)
		{
			// the client went away
		}
	}

	static byte[] login(ByteBuffer m, String user, String password, String database)
	{
		String gotUser = text(m, 40, false), gotPassword = text(m, 44, true), gotDatabase = text(m, 68, false);
		ByteBuffer r = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
		if (!gotUser.equals(user) || !gotPassword.equals(password) || !(gotDatabase.isEmpty() || gotDatabase.equals(database)))
		{
			String msg = "Login failed for user '" + gotUser + "'.";
			byte[] name = "standin".getBytes(StandardCharsets.UTF_16LE);
			r.put((byte) 0xAA).putShort((short) (4 + 1 + 1 + 2 + msg.length() * 2 + 1 + name.length + 1 + 4));
			r.putInt(18456).put((byte) 1).put((byte) 14).putShort((short) msg.length()).put(msg.getBytes(StandardCharsets.UTF_16LE));
			r.put((byte) (name.length / 2)).put(name).put((byte) 0).putInt(1);
			done(r, 2);
		}
		else
		{
			byte[] prog = "standin".getBytes(StandardCharsets.UTF_16LE);
			r.put((byte) 0xAD).putShort((short) (1 + 4 + 1 + prog.length + 4)).put((byte) 1);
			r.put(new byte[] { 0x74, 0, 0, 4 }).put((byte) (prog.length / 2)).put(prog).put(new byte[] { 16, 0, 0, 0 });
			byte[] dbBytes = database.getBytes(StandardCharsets.UTF_16LE), old = "master".getBytes(StandardCharsets.UTF_16LE);
			r.put((byte) 0xE3).putShort((short) (1 + 1 + dbBytes.length + 1 + old.length)).put((byte) 1);
			r.put((byte) (dbBytes.length / 2)).put(dbBytes).put((byte) (old.length / 2)).put(old);
			done(r, 0);
		}
		byte[] tokens = new byte[r.position()];
		r.flip().get(tokens);
		return tokens;
	}

	/** A LOGIN7 text field whose offset and length in characters are at the given position. */
	static String text(ByteBuffer m, int at, boolean scrambled)
	{
		byte[] b = new byte[(m.getShort(at + 2) & 0xFFFF) * 2];
		m.get(m.getShort(at) & 0xFFFF, b);
		if (scrambled)
			for (int i = 0; i < b.length; i++)
			{
				int x = (b[i] ^ 0xA5) & 0xFF;
				b[i] = (byte) ((x << 4 | x >> 4) & 0xFF);
			}
		return new String(b, StandardCharsets.UTF_16LE);
	}

	static void done(ByteBuffer r, int status)
	{
		r.put((byte) 0xFD).putShort((short) status).putShort((short) 0).putLong(0);
	}

	/** Sends the tokens as one tabular-result packet. */
	static void send(OutputStream out, byte[] payload) throws IOException
	{
		ByteBuffer p = ByteBuffer.allocate(8 + payload.length);
		p.put((byte) 0x04).put((byte) 1).putShort((short) (8 + payload.length)).putShort((short) 0).put((byte) 1).put((byte) 0).put(payload);
		out.write(p.array());
		out.flush();
	}
}
