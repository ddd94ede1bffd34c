/*
 * Maps each currency to a locale that uses it, so a currency code can be shown with the symbol
 * that locale uses for it.
 */
package com.belvevio.relaxandletgo.utils

import java.util.Currency
import java.util.Locale
import java.util.SortedMap
import java.util.TreeMap

object CurrencyUtils {

    /**
     * The property initializer runs before the init block below because it is declared first, so
     * the map exists when the block fills it. Keys are ordered by ISO currency code.
     */
    var currencyLocaleMap: SortedMap<Currency, Locale>? =
        TreeMap<Currency, Locale>(Comparator<Currency> { currency1, currency2 ->
            compareCurrencies(
                currency1,
                currency2
            )
        })

    init {
        // Currency.getInstance throws for locales with no country, so those are skipped. When
        // several locales share a currency, put overwrites, and the last one in
        // getAvailableLocales order wins.
        val locales = Locale.getAvailableLocales()
        for (locale in locales) {
            try {
                val currency = Currency.getInstance(locale)
                currencyLocaleMap?.put(currency, locale)
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Currency.getInstance throws on an unknown code, so the caller must pass a valid ISO 4217
     * code.
     */
    fun getCurrencySymbol(currencyCode: String?): String {
        val currency = Currency.getInstance(currencyCode)
        println(
            "$currencyCode:-" + currency.getSymbol(currencyLocaleMap?.get<Currency, Locale>(
                currency
            ))
        )
        return currency.getSymbol(currencyLocaleMap?.get<Currency, Locale>(currency))
    }


    private fun compareCurrencies(
        currencyFirst: Currency?,
        currencySecond: Currency?
    ): Int {
        return currencyFirst?.currencyCode?.compareTo(currencySecond?.currencyCode!!)!!
    }
}
