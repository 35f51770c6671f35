/*
 * Lists the sources a listing can come from and converts between them and their raw text form.
 * parse and toRawValue map the text, and the remaining methods map each origin to fixed int
 * constants and boolean groupings. IRON_PLANET, TRUCK_PLANET and KRUSE always share the same
 * constants. UNSET and UNKNOWN have no raw text; parse never produces them, and isRb counts them
 * as RB.
 */
package com.landanor.RitchieBros.api.datamodel.hawk;

public enum Origin {

    ORIGIN_UNSET,
    ORIGIN_UNKNOWN,
    ORIGIN_RB,
    ORIGIN_IRON_PLANET,
    ORIGIN_MARKETPLACE_E,
    ORIGIN_GOV_PLANET,
    ORIGIN_SALVAGE,
    ORIGIN_TRUCK_PLANET,
    ORIGIN_KRUSE;

    /**
     * Trims the input, then compares it without regard to case against six of the raw strings. For
     * example " ironplanet " becomes "ironplanet" and matches "IronPlanet", giving
     * ORIGIN_IRON_PLANET. "KruseSale", "", null and any unmatched text all fall through to
     * ORIGIN_KRUSE.
     */
    public static Origin parse(String rawValueOrNull)
    {
        String rawValue;
        if (rawValueOrNull == null)
        {
            // Null is treated as an empty string so that trim below cannot throw.
            rawValue = "";
        }
        else
        {
            rawValue = rawValueOrNull;
        }
        rawValue = rawValue.trim();
        if (rawValue.equalsIgnoreCase(STRING_RB))
        {
            return ORIGIN_RB;
        }
        else if (rawValue.equalsIgnoreCase(STRING_IRON_PLANET))
        {
            return ORIGIN_IRON_PLANET;
        }
        else if (rawValue.equalsIgnoreCase(STRING_MARKETPLACE_E))
        {
            return ORIGIN_MARKETPLACE_E;
        }
        else if (rawValue.equalsIgnoreCase(STRING_GOV_PLANET))
        {
            return ORIGIN_GOV_PLANET;
        }
        else if (rawValue.equalsIgnoreCase(STRING_SALVAGE))
        {
            return ORIGIN_SALVAGE;
        }
        else if (rawValue.equalsIgnoreCase(STRING_TRUCK_PLANET))
        {
            return ORIGIN_TRUCK_PLANET;
        }
        return ORIGIN_KRUSE;
    }

    private static final String STRING_TRUCK_PLANET = "TruckPlanet";

    private static final String STRING_SALVAGE = "SalvageSale";

    private static final String STRING_GOV_PLANET = "GovPlanet";

    private static final String STRING_MARKETPLACE_E = "Marketplace-E";

    private static final String STRING_IRON_PLANET = "IronPlanet";

    private static final String STRING_RB = "Ritchie Bros. Auctioneers";

    /**
     * Only toRawValue uses this string; parse reaches ORIGIN_KRUSE through its fallback.
     */
    private static final String STRING_KRUSE = "KruseSale";

    /**
     * Same text as toRawValue, so UNSET and UNKNOWN give null here.
     */
    public String getAnalyticsIdentifier()
    {
        return toRawValue();
    }

    public int getColorId()
    {
        // UNSET and UNKNOWN reach the default value.
        switch (this)
        {
            case ORIGIN_RB:
                return 2131100808;
            case ORIGIN_IRON_PLANET:
            case ORIGIN_TRUCK_PLANET:
            case ORIGIN_KRUSE:
                return 2131099805;
            case ORIGIN_MARKETPLACE_E:
                return 2131100720;
            case ORIGIN_GOV_PLANET:
                return 2131099786;
            case ORIGIN_SALVAGE:
                return 2131100826;
            default:
                return 2131099795;
        }
    }

    public int getIconId()
    {
        // UNSET and UNKNOWN get -1 instead of one of the constants, so callers must test for it
        // before using the result.
        switch (this)
        {
            case ORIGIN_RB:
                return 2131231048;
            case ORIGIN_IRON_PLANET:
            case ORIGIN_TRUCK_PLANET:
            case ORIGIN_KRUSE:
                return 2131231046;
            case ORIGIN_MARKETPLACE_E:
                return 2131231047;
            case ORIGIN_GOV_PLANET:
                return 2131231045;
            case ORIGIN_SALVAGE:
                return 2131231049;
            default:
                return -1;
        }
    }

    public int getPlaceholderId()
    {
        // RB has no case of its own, so it shares the default value with UNSET and UNKNOWN.
        switch (this)
        {
            case ORIGIN_IRON_PLANET:
            case ORIGIN_TRUCK_PLANET:
            case ORIGIN_KRUSE:
                return 2131231234;
            case ORIGIN_MARKETPLACE_E:
                return 2131231236;
            case ORIGIN_GOV_PLANET:
                return 2131231233;
            case ORIGIN_SALVAGE:
                return 2131231237;
            default:
                return 2131231235;
        }
    }

    public int getSmallPlaceholderId()
    {
        // As in getPlaceholderId, RB, UNSET and UNKNOWN share the default value.
        switch (this)
        {
            case ORIGIN_IRON_PLANET:
            case ORIGIN_TRUCK_PLANET:
            case ORIGIN_KRUSE:
                return 2131231239;
            case ORIGIN_MARKETPLACE_E:
                return 2131231241;
            case ORIGIN_GOV_PLANET:
                return 2131231238;
            case ORIGIN_SALVAGE:
                return 2131231242;
            default:
                return 2131231240;
        }
    }

    public boolean isInvalid()
    {
        return this == ORIGIN_UNSET || this == ORIGIN_UNKNOWN;
    }

    public boolean isNotRb()
    {
        return !isRb();
    }

    public boolean isRb()
    {
        // UNSET and UNKNOWN count as RB, so an invalid origin is still RB and isNotRb is false for
        // it.
        return this == ORIGIN_RB || this == ORIGIN_UNSET || this == ORIGIN_UNKNOWN;
    }

    public boolean isValid()
    {
        return !isInvalid();
    }

    public String toRawValue()
    {
        switch (this)
        {
            case ORIGIN_GOV_PLANET:
                return STRING_GOV_PLANET;
            case ORIGIN_IRON_PLANET:
                return STRING_IRON_PLANET;
            case ORIGIN_MARKETPLACE_E:
                return STRING_MARKETPLACE_E;
            case ORIGIN_RB:
                return STRING_RB;
            case ORIGIN_SALVAGE:
                return STRING_SALVAGE;
            case ORIGIN_TRUCK_PLANET:
                return STRING_TRUCK_PLANET;
            case ORIGIN_KRUSE:
                return STRING_KRUSE;
        }
        // Reached only by UNSET and UNKNOWN, which have no case above.
        return null;
    }
}
