package example;

import com.calbedor.client.TRSConnection;
import com.calbedor.client.TRSDataBase;
import com.calbedor.client.TRSDataBaseColumn;
import com.calbedor.client.TRSException;
import com.calbedor.client.TRSResultSet;

/**
 * The README's example: connects to the server on this machine (the stand-in of stubs/), creates a
 * database with three columns, inserts three records, searches one word (the first argument) and
 * prints the hits with the word highlighted, then closes.
 */
public class SearchExample {

	public static void main(String[] args) {
		String word = args.length > 0 ? args[0] : "river";
		TRSConnection conn = null;
		try {
			conn = new TRSConnection();
			conn.connect("localhost", System.getProperty("trsbean.stub.port", "8888"), "system", "system");

			TRSDataBase db = new TRSDataBase(conn, "EXAMPLE");
			db.addColumn(new TRSDataBaseColumn[] { column("TITLE", 66), column("BODY", 68), column("DAY", 64) });
			db.create();
			// the column values of a record are split by the connection's divider, '\377' unless set
			db.insertRecord("TITLE=Spring flood\377BODY=The river rose over its banks in April.\377DAY=2024.04.12");
			db.insertRecord("TITLE=Harbour news\377BODY=Two new ferries cross the bay.\377DAY=2024.05.02");
			db.insertRecord("TITLE=River walk\377BODY=A path now follows the river to the sea.\377DAY=2024.06.20");

			TRSResultSet rs = conn.executeSelect("EXAMPLE", word, false);
			System.out.println(rs.getRecordCount() + " record(s) with \"" + word + "\":");
			for (boolean more = rs.moveFirst(); more; more = rs.moveNext()) {
				System.out.println(rs.getRecordID() + " " + rs.getString("DAY") + " " + rs.getString("TITLE", "red"));
				System.out.println("    " + rs.getString("BODY", "red"));
			}
			rs.close();
		} catch (TRSException e) {
			System.out.println("TRSException " + e.getErrorCode() + ": " + e.getErrorString());
		} finally {
			if (conn != null)
				conn.close();
		}
	}

	private static TRSDataBaseColumn column(String name, int type) throws TRSException {
		TRSDataBaseColumn c = new TRSDataBaseColumn("EXAMPLE", name);
		c.setIntProperty("TYPE", type);
		return c;
	}
}
