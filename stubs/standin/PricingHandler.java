/*
 * Part of the server stand-in (the real server is not part of this project): the pricing rules
 * of stubs/seed/pricingrules.txt. A rule raises its products' prices by a percentage or by an
 * amount, rounded to the cent; the server lists the new prices a page at a time and sets them.
 */
package standin;

import com.dortevia.fbdata.FBData;
import com.dortevia.fbdata.warehouse.ProductPriceFlo;
import com.dortevia.fbo.PricingRule;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Money;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class PricingHandler extends Handler
{
    private Data data;
    private ArrayList<String[]> rules;

    public PricingHandler(Data data) throws IOException
    {
        this.data = data;
        rules = Server.readSeed(data.seedDir, "pricingrules.txt");
    }

    public boolean handle(String method, EVEvent request, EVEvent reply)
    {
        switch(method)
        {
            case "getPricingRuleList":
                ArrayList<PricingRule> list = new ArrayList<>();
                for(String[] rule : rules)
                    list.add(new PricingRule(Integer.parseInt(rule[0]), rule[1]));
                ok(reply);
                reply.addObject(KeyConst.LIST, list);
                return true;
            case "getPricingRuleProducts":
                String[] rule = Data.find(rules, ((HashMap<String,FBData>) request.getObject("filters")).get("ID").getId());
                if(rule == null)
                {
                    error(reply, "There is no such pricing rule.");
                    return true;
                }
                ArrayList<ProductPriceFlo> products = new ArrayList<>();
                for(String[] product : data.products)
                {
                    if(rule[4].isEmpty() ? Boolean.parseBoolean(product[6]) : Arrays.asList(rule[4].split(",")).contains(product[0]))
                        products.add(new ProductPriceFlo(Integer.parseInt(product[0]), product[1], product[2], new Money(product[5]), newPrice(rule, new BigDecimal(product[5]))));
                }
                int start = request.getInt(KeyConst.START_INDEX);
                ok(reply);
                reply.addObject(KeyConst.SEARCH_RESULTS, new ArrayList<>(products.subList(start, Math.min(products.size(), start + request.getInt("pageSize")))));
                reply.add("totalCount", products.size());
                return true;
            case "updateProductPrices":
                ArrayList<ProductPriceFlo> prices = (ArrayList<ProductPriceFlo>) request.getObject("productPrices");
                for(ProductPriceFlo price : prices)
                    Data.find(data.products, price.getProductID())[5] = price.getNewPrice().bigDecimalValue().toPlainString();
                ok(reply);
                reply.add("updated", prices.size());
                return true;
            default:
                return false;
        }
    }

    private static Money newPrice(String[] rule, BigDecimal price)
    {
        BigDecimal value = new BigDecimal(rule[3]);
        BigDecimal newPrice = rule[2].equals("percent") ? price.add(price.multiply(value).divide(BigDecimal.valueOf(100))) : price.add(value);
        return new Money(newPrice.setScale(2, RoundingMode.HALF_UP));
    }
}
