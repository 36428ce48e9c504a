package com.dortevia.fbo;

import com.dortevia.fbo.orders.TransferOrderItem;
import com.dortevia.fbo.part.Part;
import com.dortevia.fbo.picking.PickItem;
import com.dortevia.fbo.tracking.SerialBox;
import com.dortevia.fbo.tracking.SerialNum;
import com.dortevia.fbo.wo.BOMItem;
import com.dortevia.fbo.wo.MOItem;
import com.peldatec.util.Quantity;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Makes the client-side objects that travel to the server.
 */
public class FBObjectFactory
{
    public static Tag createTag()
    {
        return new Tag();
    }

    public static TransferOrderItem createTransferOrderItem()
    {
        return new TransferOrderItem();
    }

    public static BOMItem createBOMItem()
    {
        return new BOMItem();
    }

    public static MOItem createMOItem()
    {
        return new MOItem();
    }

    public static Part createPart()
    {
        return new Part();
    }

    public static SerialBox createSerialBox()
    {
        return new SerialBox();
    }

    public static SerialNum createSerialNum()
    {
        return new SerialNum();
    }

    public static UOMQuantity createUOMQuantity(Quantity quantity, UOM uom)
    {
        return new UOMQuantity(quantity, uom);
    }

    /**
     * A new pick item for the same order item and part as the XML of another (PickItem.getXml).
     *
     * @throws FBORuntimeException when the text is not a pick item's XML
     */
    public static PickItem createPickItem(String xml)
    {
        try
        {
            Element item = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                                 .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            Part part = new Part(Integer.parseInt(text(item, "PartID")), text(item, "PartNum"), null, null, null, 0, true);
            return new PickItem(Integer.parseInt(text(item, "ID")), Integer.parseInt(text(item, "OrderItemID")), part);
        }
        catch(Exception e)
        {
            throw new FBORuntimeException("Not a pick item: " + xml);
        }
    }

    private static String text(Element element, String tag)
    {
        return element.getElementsByTagName(tag).item(0).getTextContent();
    }
}
