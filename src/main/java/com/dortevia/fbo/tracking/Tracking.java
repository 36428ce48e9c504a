/*
 * Keeps a part quantity's tracking items, one per part tracking with its values, plus a flat list
 * of serial numbers. setTrackingItemList rebuilds the serial list from the items, which keeps the
 * two in step. limitSerialNumbers builds a trimmed copy for a smaller quantity, and getXml writes
 * the items out as an XML document.
 */
package com.dortevia.fbo.tracking;

import com.dortevia.fbo.FBORuntimeException;
import com.dortevia.sdk.constants.tracking.PartTrackingTypeConst;
import com.peldatec.util.Quantity;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * What tracks a quantity of a part: its serial numbers, and the values of each of the part's
 * trackings.
 */
public class Tracking implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Holds either the list given to the constructor or, once setTrackingItemList runs, the values
     * of every serial-number tracking in item order.
     */
    private ArrayList<String> serialList;
    private ArrayList<TrackingItem> trackingItemList = new ArrayList<>();

    public Tracking()
    {
        this(new ArrayList<>());
    }

    public Tracking(ArrayList<String> serialList)
    {
        this.serialList = serialList;
    }

    public ArrayList<String> getSerialList()
    {
        return serialList;
    }

    public boolean isTrackingSomething()
    {
        // True only when at least one serial number is held. Values of trackings that are not
        // serial numbers do not count here.
        return !serialList.isEmpty();
    }

    public boolean isTrackingSN()
    {
        return !serialList.isEmpty();
    }

    public ArrayList<TrackingItem> getTrackingItemList()
    {
        return trackingItemList;
    }

    /**
     * The serial list becomes the values of the serial-number trackings.
     */
    public void setTrackingItemList(ArrayList<TrackingItem> trackingItemList)
    {
        this.trackingItemList = trackingItemList;
        // A fresh list replaces the old one, including any list passed to the constructor, so
        // earlier serials do not linger.
        serialList = new ArrayList<>();
        for(TrackingItem item : trackingItemList)
        {
            if(item.getPartTracking().getTrackingType() == PartTrackingTypeConst.SERIAL_NUM)
                serialList.addAll(item.getValues());
        }
    }

    /**
     * A new tracking of at most that many units: each serial-number tracking keeps its first
     * values that are not excluded.
     */
    public Tracking limitSerialNumbers(Quantity quantity, ArrayList<String> excluded)
    {
        ArrayList<TrackingItem> items = new ArrayList<>();
        for(TrackingItem item : trackingItemList)
        {
            // Copies the values, so removing and trimming never change the item's own list.
            // Trackings of other types keep all their values.
            ArrayList<String> values = new ArrayList<>(item.getValues());
            if(item.getPartTracking().getTrackingType() == PartTrackingTypeConst.SERIAL_NUM)
            {
                values.removeAll(excluded);
                // The quantity is cut to a whole number of units, so 2.7 keeps at most 2 values.
                // For example, values A, B, C and D with B excluded and a quantity of 2 give A and
                // C.
                values = new ArrayList<>(values.subList(0, Math.min(values.size(), quantity.bigDecimalValue().intValue())));
            }
            items.add(new TrackingItem(item.getPartTracking(), values));
        }
        Tracking tracking = new Tracking();
        // Goes through setTrackingItemList so that the new tracking's serial list holds only the
        // kept serial numbers.
        tracking.setTrackingItemList(items);
        return tracking;
    }

    /**
     * The tracking items as XML, which FBObjectFactory.createTracking(String) reads back.
     */
    public String getXml()
    {
        try
        {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = document.createElement("Tracking");
            document.appendChild(root);
            for(TrackingItem item : trackingItemList)
            {
                PartTracking partTracking = item.getPartTracking();
                Element element = document.createElement("TrackingItem");
                element.setAttribute("ID", String.valueOf(partTracking.getID()));
                element.setAttribute("Name", partTracking.getName());
                element.setAttribute("Description", partTracking.getDescription());
                element.setAttribute("TypeID", String.valueOf(partTracking.getTrackingType().getId()));
                element.setAttribute("SortOrder", String.valueOf(partTracking.getSortOrder()));
                for(String value : item.getValues())
                    element.appendChild(document.createElement("Value")).setTextContent(value);
                root.appendChild(element);
            }
            StringWriter xml = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(xml));
            return xml.toString();
        }
        catch(Exception e)
        {
            // Any failure while building or writing the document comes out as an unchecked
            // FBORuntimeException that carries only the original message.
            throw new FBORuntimeException("The tracking could not be written: " + e.getMessage());
        }
    }
}
