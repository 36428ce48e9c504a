package com.peldatec.util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * An immutable amount of money. The amount keeps up to ten decimals so that unit costs and the
 * totals computed from them stay exact enough; it is shown, compared and tested at whole cents
 * (rounded half up), so two amounts that show the same are equal.
 */
public final class Money implements Comparable<Money>, Serializable
{
    private static final long serialVersionUID = 1L;

    /** The most decimals an amount keeps. */
    public static final int MAX_SCALE = 10;

    public static final Money moneyZero = new Money(BigDecimal.ZERO);

    private final BigDecimal amount;

    public Money(BigDecimal amount)
    {
        if(amount == null)
            throw new IllegalArgumentException("The amount cannot be null.");
        this.amount = amount.scale() > MAX_SCALE ? amount.setScale(MAX_SCALE, RoundingMode.HALF_UP) : amount;
    }

    public Money(Money money)
    {
        this(money.amount);
    }

    public Money(double amount)
    {
        this(BigDecimal.valueOf(amount));
    }

    /**
     * Reads an amount such as "1234.5", "-3" or "$1,234.50" (a dollar sign, grouping commas and
     * spaces are ignored).
     *
     * @throws NumberFormatException for text that is not an amount
     */
    public Money(String amount)
    {
        this(parse(amount));
    }

    private static BigDecimal parse(String text)
    {
        if(text == null)
            throw new NumberFormatException("The amount text cannot be null.");
        String plain = text.replace("$", "").replace(",", "").replace(" ", "").trim();
        if(plain.isEmpty())
            throw new NumberFormatException("The amount text is empty.");
        return new BigDecimal(plain);
    }

    /**
     * The amount with all its decimals.
     */
    public BigDecimal bigDecimalValue()
    {
        return amount;
    }

    public double doubleValue()
    {
        return amount.doubleValue();
    }

    private BigDecimal cents()
    {
        return amount.setScale(2, RoundingMode.HALF_UP);
    }

    public boolean isZero()
    {
        return cents().signum() == 0;
    }

    public boolean isNegative()
    {
        return cents().signum() < 0;
    }

    public boolean greaterThan(Money other)
    {
        return compareTo(other) > 0;
    }

    public boolean greaterThan(int other)
    {
        return cents().compareTo(BigDecimal.valueOf(other)) > 0;
    }

    public Money add(Money other)
    {
        return new Money(amount.add(other.amount));
    }

    public Money subtract(Money other)
    {
        return new Money(amount.subtract(other.amount));
    }

    public Money multiply(double factor)
    {
        return new Money(amount.multiply(BigDecimal.valueOf(factor)));
    }

    /**
     * The amount times the quantity, such as a unit cost times the quantity ordered.
     */
    public Money multiply(Quantity quantity)
    {
        return new Money(amount.multiply(quantity.bigDecimalValue()));
    }

    /**
     * @throws ArithmeticException when the divisor is zero
     */
    public Money divide(double divisor)
    {
        return new Money(amount.divide(BigDecimal.valueOf(divisor), MAX_SCALE, RoundingMode.HALF_UP));
    }

    /**
     * The amount per unit of the quantity, such as the unit cost of a total cost.
     *
     * @throws ArithmeticException when the quantity is zero
     */
    public Money divide(Quantity quantity)
    {
        return new Money(amount.divide(quantity.bigDecimalValue(), MAX_SCALE, RoundingMode.HALF_UP));
    }

    @Override
    public int compareTo(Money other)
    {
        return cents().compareTo(other.cents());
    }

    /**
     * Equal to another Money of the same amount in cents.
     */
    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof Money))
            return false;
        return compareTo((Money) obj) == 0;
    }

    /**
     * Whether the amount in cents equals the whole number, so that {@code cost.equals(0)}
     * compares amounts rather than a Money with an Integer.
     */
    public boolean equals(int other)
    {
        return cents().compareTo(BigDecimal.valueOf(other)) == 0;
    }

    @Override
    public int hashCode()
    {
        return cents().hashCode();
    }

    /**
     * The amount with two decimals and no symbol or grouping, such as "1234.50" or "-3.00".
     */
    @Override
    public String toString()
    {
        return cents().toPlainString();
    }

    /**
     * The amount with the dollar sign and grouping, such as "$1,234.50" or "-$3.00".
     */
    public String toFullString()
    {
        DecimalFormat format = new DecimalFormat("$#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(cents());
    }
}
