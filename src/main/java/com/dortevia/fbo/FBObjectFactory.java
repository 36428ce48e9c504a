/*
 * Builds the client-side objects. Most creators return a blank object, with zero ids and null
 * names where there are constructor arguments. The two XML creators rebuild an object from text by
 * way of parse, which reads the root element, and text, which reads the first matching child. Any
 * failure while reading the XML surfaces as an FBORuntimeException carrying the whole text.
 */
package com.dortevia.fbo;

import com.dortevia.fbo.orders.TransferOrderItem;
import com.dortevia.fbo.part.Part;
import com.dortevia.fbo.picking.PickItem;
import com.dortevia.fbo.rma.RMA;
import com.dortevia.fbo.rma.RMAItemLink;
import com.dortevia.fbo.tracking.SerialBox;
import com.dortevia.fbo.tracking.PartTracking;
import com.dortevia.fbo.tracking.SerialNum;
import com.dortevia.fbo.tracking.Tracking;
import com.dortevia.fbo.tracking.TrackingItem;
import com.dortevia.fbo.wo.BOMItem;
import com.dortevia.fbo.wo.MOItem;
import com.dortevia.sdk.constants.tracking.PartTrackingTypeConst;
import com.peldatec.util.Quantity;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Makes the client-side objects that travel to the server.
 */
public class FBObjectFactory
{
    public static Tag createTag()
    {
        return new Tag();
    }

    public static LocationGroup createLocationGroup()
    {
        // Id 0 and a null name until the caller sets them.
        return new LocationGroup(0);
    }

    public static Location createLocation()
    {
        // Id 0, null name and location group 0.
        return new Location(0, null, 0);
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

    public static RMA createRMA()
    {
        return new RMA();
    }

    public static RMAItemLink createRMAItemLink()
    {
        return new RMAItemLink();
    }

    public static Tracking createTracking()
    {
        return new Tracking();
    }

    /**
     * A new tracking with the items of the XML of another (Tracking.getXml).
     *
     * @throws FBORuntimeException when the text is not a tracking's XML
     */
    public static Tracking createTracking(String xml)
    {
        try
        {
            // Finds TrackingItem elements at any depth below the root, in document order; the root
            // element itself is never matched.
            NodeList elements = parse(xml).getElementsByTagName("TrackingItem");
            ArrayList<TrackingItem> items = new ArrayList<>();
            for(int i = 0; i < elements.getLength(); i++)
            {
                Element element = (Element) elements.item(i);
                // Stays null when no constant's id equals the TypeID attribute; a missing
                // attribute reads as "" and matches nothing.
                PartTrackingTypeConst type = null;
                for(PartTrackingTypeConst constant : PartTrackingTypeConst.values())
                {
                    // Compares the decimal text of each id, so TypeID="7" matches the constant
                    // whose getId() is 7. The loop does not stop early, so if two constants shared
                    // an id, the later one would win.
                    if(String.valueOf(constant.getId()).equals(element.getAttribute("TypeID")))
                        type = constant;
                }
                ArrayList<String> values = new ArrayList<>();
                // Reads Value elements at any depth under this item, in document order, as the
                // item's values.
                NodeList valueElements = element.getElementsByTagName("Value");
                for(int j = 0; j < valueElements.getLength(); j++)
                    values.add(valueElements.item(j).getTextContent());
                // ID and SortOrder must be integers. A missing attribute reads as "" and makes
                // parseInt throw, which ends the whole call in the catch below; missing Name or
                // Description just become "".
                items.add(new TrackingItem(new PartTracking(Integer.parseInt(element.getAttribute("ID")), element.getAttribute("Name"),
                                                            element.getAttribute("Description"), type,
                                                            Integer.parseInt(element.getAttribute("SortOrder"))), values));
            }
            // Only the item list is set on the new tracking; everything else stays as a fresh
            // Tracking has it.
            Tracking tracking = new Tracking();
            tracking.setTrackingItemList(items);
            return tracking;
        }
        catch(Exception e)
        {
            // Catches every failure, whether malformed XML, a bad number or a failed cast, and
            // reports them all the same way.
            throw new FBORuntimeException("Not a tracking: " + xml);
        }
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
            Element item = parse(xml);
            // Only PartID and PartNum come from the XML; the other constructor arguments are fixed
            // values.
            Part part = new Part(Integer.parseInt(text(item, "PartID")), text(item, "PartNum"), null, null, null, 0, true);
            // The pick item takes its own ID and OrderItemID from the XML, each parsed as an int.
            return new PickItem(Integer.parseInt(text(item, "ID")), Integer.parseInt(text(item, "OrderItemID")), part);
        }
        catch(Exception e)
        {
            throw new FBORuntimeException("Not a pick item: " + xml);
        }
    }

    /**
     * Encodes the text as UTF-8 bytes and returns the document's root element; the parser comes
     * from a default DocumentBuilderFactory.
     */
    private static Element parse(String xml) throws Exception
    {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                     .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    private static String text(Element element, String tag)
    {
        // Takes the first element with that tag at any depth. When there is none, item(0) is null
        // and getTextContent throws, which the callers turn into FBORuntimeException.
        return element.getElementsByTagName(tag).item(0).getTextContent();
    }
}
