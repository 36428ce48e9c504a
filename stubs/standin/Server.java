/*
 * The server stand-in (the real server is not part of this project). It listens on the port of the
 * client settings, keeps its data in memory, loads seed data from the files under stubs/seed at
 * start, and hands each request to the handler of its module.
 */
package standin;

import com.peldatec.client.common.ClientProperties;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

public class Server
{
    /** The key under which each request carries the id of the user signed in on its connection. */
    static final String SESSION_USER_ID = "sessionUserID";

    private HashMap<String,Handler> handlers = new HashMap<>();
    private ServerSocket serverSocket;

    public Server(File seedDir) throws IOException
    {
        Data data = new Data(seedDir);
        handlers.put("User", new UserHandler(data));
        handlers.put("UOM", new UOMHandler(data));
        POHandler poHandler = new POHandler(data);
        handlers.put("Purchase Order", poHandler);
        ReceivingHandler receivingHandler = new ReceivingHandler(data, poHandler);
        for(String module : new String[] {"Numbering", "Receiving", "RMA"})
            handlers.put(module, receivingHandler);
        handlers.put("Report", new ReportHandler(data));
        handlers.put("Email", new EmailHandler(data));
        MOHandler moHandler = new MOHandler(data);
        handlers.put("BOM", moHandler);
        handlers.put("Manufacture Order", moHandler);
        handlers.put("Work Order", new WOHandler(moHandler));
        handlers.put("Export", new ExportHandler(data, moHandler));
        handlers.put("Accounting", new AccountingHandler(data));
        SOHandler soHandler = new SOHandler(data);
        for(String module : new String[] {"Sales Order", "Picking", "Shipping"})
            handlers.put(module, soHandler);
        handlers.put("Tax Rate", new TaxRateHandler(seedDir));
        handlers.put("Transfer Order", new TOHandler(data));
        for(String module : new String[] {"Location", "Location Group", "Inventory"})
            handlers.put(module, new InventoryHandler(data, module));
        for(String module : new String[] {"Carrier", "Terms", "Class", "Shipping Terms", "Address Module",
                                          "Util Module", "Company", "Customer", "Vendor", "Part", "Product", "Custom Field", "Image", "Property"})
            handlers.put(module, new DataHandler(data, module));
        handlers.put("Vendor", new VendorHandler(data, handlers.get("Vendor")));
        handlers.put("Pricing Rule", new PricingHandler(data));
    }

    /**
     * Starts listening on the loopback address; port 0 takes a free one. Answers the port.
     */
    public int start(int port) throws IOException
    {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "server-accept");
        acceptor.start();
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException
    {
        serverSocket.close();
    }

    private void accept()
    {
        while(!serverSocket.isClosed())
        {
            try
            {
                Socket socket = serverSocket.accept();
                Thread connection = new Thread(() -> serve(socket), "server-connection");
                connection.setDaemon(true);
                connection.start();
            }
            catch(IOException e)
            {
                // Closed by stop.
            }
        }
    }

    private void serve(Socket socket)
    {
        try(Socket s = socket;
            ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream()))
        {
            out.flush();
            ObjectInputStream in = new ObjectInputStream(s.getInputStream());
            int userID = 0;
            while(true)
            {
                EVEvent request = (EVEvent) in.readObject();
                request.add(SESSION_USER_ID, userID);
                EVEvent reply = dispatch(request);
                if(request.getMethod().equals("login") && reply.getMessageType() == 102)
                    userID = reply.getInt("userID");
                out.writeObject(reply);
                out.reset();
                out.flush();
            }
        }
        catch(IOException | ClassNotFoundException e)
        {
            // The client went away.
        }
    }

    EVEvent dispatch(EVEvent request)
    {
        EVEvent reply = new EVEvent(request.getModule(), request.getMethod());
        reply.setDestination(request.getDestination());
        Handler handler = handlers.get(request.getModule());
        try
        {
            boolean handled;
            synchronized(this)
            {
                handled = handler != null && handler.handle(request.getMethod(), request, reply);
            }
            if(!handled)
            {
                reply.setMessageType(101);
                reply.add(KeyConst.MESSAGE, "The server has no method " + request.getModule() + "." + request.getMethod() + ".");
            }
        }
        catch(RuntimeException e)
        {
            e.printStackTrace();
            reply.setMessageType(101);
            reply.add(KeyConst.MESSAGE, "The server failed: " + e);
        }
        return reply;
    }

    /**
     * The rows of a seed file: one row a line, fields split at '|'; blank lines and lines starting
     * with '#' are skipped.
     */
    static ArrayList<String[]> readSeed(File seedDir, String name) throws IOException
    {
        ArrayList<String[]> rows = new ArrayList<>();
        for(String line : Files.readAllLines(new File(seedDir, name).toPath()))
        {
            if(!line.isBlank() && !line.startsWith("#"))
                rows.add(line.split("\\|", -1));
        }
        return rows;
    }

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : ClientProperties.getInt(ClientProperties.SERVER_PORT);
        Server server = new Server(new File(System.getProperty("seed.dir", "stubs/seed")));
        System.out.println("Server stand-in listening on port " + server.start(port));
    }
}
