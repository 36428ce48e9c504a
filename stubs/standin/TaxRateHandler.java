/*
 * Part of the server stand-in (the real server is not part of this project): the tax rates of
 * stubs/seed/taxrates.txt.
 */
package standin;

import com.dortevia.fbdata.TaxRateSearch;
import com.jdc.components.DefaultListItem;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Money;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

public class TaxRateHandler extends Handler
{
    private ArrayList<String[]> taxRates;

    public TaxRateHandler(File seedDir) throws IOException
    {
        taxRates = Server.readSeed(seedDir, "taxrates.txt");
    }

    public boolean handle(String method, EVEvent request, EVEvent reply)
    {
        ArrayList<Object> results = new ArrayList<>();
        switch(method)
        {
            case "getTaxRateTypeList":
                for(String[] row : taxRates)
                {
                    if(Integer.parseInt(row[3]) == request.getInt("type"))
                        results.add(new DefaultListItem(Integer.parseInt(row[0]), row[1]));
                }
                break;
            case "getTaxRateList":
                for(String[] row : taxRates)
                    results.add(new TaxRateSearch(Integer.parseInt(row[0]), row[1], row[2], new BigDecimal(row[4]), new Money(row[5])));
                break;
            default:
                return false;
        }
        ok(reply);
        reply.addObject(KeyConst.SEARCH_RESULTS, results);
        return true;
    }
}
