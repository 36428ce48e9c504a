package com.peldatec.util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * An immutable decimal quantity, optionally in a unit of measure. Values are kept to at most
 * nine decimals, which also hides the noise of quantities computed with doubles. Arithmetic keeps
 * the unit of this quantity and never converts between units.
 */
public final class Quantity implements Comparable<Quantity>, Serializable
{
    private static final long serialVersionUID = 1L;

    /** The id of a quantity that has no unit of measure. */
    public static final int NO_UOM = -1;
    /** The most decimals a quantity keeps. */
    public static final int MAX_SCALE = 9;

    public static final Quantity quantityZero = new Quantity(BigDecimal.ZERO);
    public static final Quantity quantityOne = new Quantity(BigDecimal.ONE);

    private final BigDecimal value;
    private final int uomID;

    public Quantity(BigDecimal value, int uomID)
    {
        if(value == null)
            throw new IllegalArgumentException("The quantity value cannot be null.");
        this.value = value.scale() > MAX_SCALE ? value.setScale(MAX_SCALE, RoundingMode.HALF_UP) : value;
        this.uomID = uomID;
    }

    public Quantity(BigDecimal value)
    {
        this(value, NO_UOM);
    }

    public Quantity(double value, int uomID)
    {
        this(BigDecimal.valueOf(value), uomID);
    }

    public Quantity(double value)
    {
        this(value, NO_UOM);
    }

    public Quantity(long value)
    {
        this(BigDecimal.valueOf(value), NO_UOM);
    }

    /**
     * Reads a number such as "2.5", "-3" or "1,250" (grouping commas and surrounding spaces are
     * ignored), including the text of {@link #toStringStorageValue()}.
     *
     * @throws NumberFormatException for text that is not a number
     */
    public Quantity(String value)
    {
        this(parse(value), NO_UOM);
    }

    private static BigDecimal parse(String text)
    {
        if(text == null)
            throw new NumberFormatException("The quantity text cannot be null.");
        String plain = text.trim().replace(",", "");
        if(plain.isEmpty())
            throw new NumberFormatException("The quantity text is empty.");
        return new BigDecimal(plain);
    }

    /**
     * The id of the unit of measure, or {@link #NO_UOM}.
     */
    public int getUOMID()
    {
        return uomID;
    }

    public BigDecimal bigDecimalValue()
    {
        return value;
    }

    public double doubleValue()
    {
        return value.doubleValue();
    }

    public boolean isZero()
    {
        return value.signum() == 0;
    }

    public boolean isNegative()
    {
        return value.signum() < 0;
    }

    /**
     * True for a whole number, such as 3 or 3.000.
     */
    public boolean isIntegral()
    {
        return value.signum() == 0 || value.stripTrailingZeros().scale() <= 0;
    }

    public boolean greaterThan(Quantity other)
    {
        return compareTo(other) > 0;
    }

    public boolean greaterThan(int other)
    {
        return value.compareTo(BigDecimal.valueOf(other)) > 0;
    }

    public boolean greaterThanOrEqualTo(Quantity other)
    {
        return compareTo(other) >= 0;
    }

    public boolean greaterThanOrEqualTo(int other)
    {
        return value.compareTo(BigDecimal.valueOf(other)) >= 0;
    }

    public boolean lessThan(Quantity other)
    {
        return compareTo(other) < 0;
    }

    public boolean lessThanOrEqualTo(Quantity other)
    {
        return compareTo(other) <= 0;
    }

    public boolean lessThanOrEqualTo(int other)
    {
        return value.compareTo(BigDecimal.valueOf(other)) <= 0;
    }

    public Quantity add(Quantity other)
    {
        return new Quantity(value.add(other.value), uomID);
    }

    public Quantity subtract(Quantity other)
    {
        return new Quantity(value.subtract(other.value), uomID);
    }

    public Quantity multiply(double factor)
    {
        return new Quantity(value.multiply(BigDecimal.valueOf(factor)), uomID);
    }

    public Quantity multiply(Quantity factor)
    {
        return new Quantity(value.multiply(factor.value), uomID);
    }

    /**
     * @throws ArithmeticException when the divisor is zero
     */
    public Quantity divide(double divisor)
    {
        return new Quantity(value.divide(BigDecimal.valueOf(divisor), MAX_SCALE, RoundingMode.HALF_UP), uomID);
    }

    /**
     * The next whole number at or above this quantity: 1.2 gives 2, 3 stays 3, -1.5 gives -1.
     */
    public Quantity roundUp()
    {
        return new Quantity(value.setScale(0, RoundingMode.CEILING), uomID);
    }

    @Override
    public int compareTo(Quantity other)
    {
        return value.compareTo(other.value);
    }

    /**
     * Equal to another Quantity of the same value, whatever the scale or unit: 2 equals 2.00.
     */
    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof Quantity))
            return false;
        return value.compareTo(((Quantity) obj).value) == 0;
    }

    /**
     * Whether the value equals the whole number, so that {@code qty.equals(1)} compares values
     * rather than a Quantity with an Integer.
     */
    public boolean equals(int other)
    {
        return value.compareTo(BigDecimal.valueOf(other)) == 0;
    }

    @Override
    public int hashCode()
    {
        return value.stripTrailingZeros().hashCode();
    }

    /**
     * The value without trailing zeros and without exponent, such as "2", "2.5" or "1250".
     */
    @Override
    public String toString()
    {
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * The full value as text that {@link #Quantity(String)} reads back; the unit is not included.
     */
    public String toStringStorageValue()
    {
        return value.toPlainString();
    }
}
