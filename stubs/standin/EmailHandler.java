/*
 * Part of the server stand-in (the real server is not part of this project): e-mail. No mail
 * server is run: a message is composed as MIME, with its attachment, and written as a .eml file
 * into the outbox folder of the server setting outbox.dir ("outbox" in the working directory by
 * default), from the address of the setting mail.from.
 */
package standin;

import com.dortevia.fbdata.accounts.Address;
import com.peldatec.common.tables.po.PORecord;
import com.peldatec.eve.event.EVEvent;

import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.util.ByteArrayDataSource;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Date;
import java.util.Properties;

public class EmailHandler extends Handler
{
    private Data data;

    public EmailHandler(Data data)
    {
        this.data = data;
    }

    public boolean handle(String method, EVEvent request, EVEvent reply)
    {
        switch(method)
        {
            case "getRecipient":
                ok(reply);
                reply.add("email", recipient(data.findPO(-1, request.getString("poNum")), request.getInt("addressType")));
                return true;
            case "send":
                try
                {
                    File file = send(request);
                    ok(reply);
                    reply.add("file", file.getPath());
                }
                catch(MessagingException | IOException e)
                {
                    error(reply, "The e-mail can not be written: " + e.getMessage());
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * The e-mail address of the order's vendor address of that type, else of the order's vendor
     * address; null for none.
     */
    private String recipient(Data.StoredPO stored, int addressType)
    {
        if(stored == null)
            return null;
        for(Address address : data.getAddresses("vendor:" + new PORecord(stored.po).getVendorID()))
        {
            if(address.getType().getId() == addressType && data.emails.containsKey(address.getId()))
                return data.emails.get(address.getId());
        }
        return data.emails.get(stored.vendorAddress.getId());
    }

    /**
     * Writes the message with its attachment into the outbox; answers the file.
     */
    private File send(EVEvent request) throws MessagingException, IOException
    {
        MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
        message.setFrom(new InternetAddress(System.getProperty("mail.from", "purchasing@localhost")));
        message.setRecipients(MimeMessage.RecipientType.TO, InternetAddress.parse(request.getString("to")));
        message.setSubject(request.getString("subject"));
        message.setSentDate(new Date());
        MimeBodyPart text = new MimeBodyPart();
        text.setText(request.getString("body"));
        MimeBodyPart attachment = new MimeBodyPart();
        String fileName = request.getString("fileName");
        attachment.setDataHandler(new jakarta.activation.DataHandler(new ByteArrayDataSource(request.getEncodedBytes("file"),
                                                                          fileName.endsWith(".pdf") ? "application/pdf" : "application/octet-stream")));
        attachment.setFileName(fileName);
        message.setContent(new MimeMultipart(text, attachment));
        message.saveChanges();
        File outbox = new File(System.getProperty("outbox.dir", "outbox"));
        outbox.mkdirs();
        File file = File.createTempFile("message-", ".eml", outbox);
        try(OutputStream out = Files.newOutputStream(file.toPath()))
        {
            message.writeTo(out);
        }
        return file;
    }
}
