/*
 * Wraps a card-number prefix as a parcelable model that compares, hashes and prints by its string.
 * The companion factory builds one only when six characters are available, and CREATOR rebuilds
 * one from a parcel that writeToParcel filled with that single string.
 */
package com.stripe.android.cards

import android.os.Parcel
import android.os.Parcelable
import com.stripe.android.core.model.StripeModel

/**
 * The first six characters of a payment card number.
 */
internal class Bin(
    val value: String
) : StripeModel {

    /**
     * Two Bins are equal exactly when their strings match, which agrees with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> {
                true
            }
            other !is Bin -> {
                false
            }
            value != other.value -> {
                false
            }
            else -> {
                true
            }
        }
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bin> = object : Parcelable.Creator<Bin> {
            override fun createFromParcel(parcel: Parcel): Bin {
                // Reads back the single string that writeToParcel wrote, and the !! turns a null
                // string into an exception.
                return Bin(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Bin?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns a [Bin] of the first six characters of [cardNumber], or null if it is shorter.
         */
        fun a(cardNumber: String): Bin? {
            // "4242424242" yields Bin("424242"). "4242" gives a four-character prefix, fails the
            // length check and returns null.
            return cardNumber.take(6).takeIf { it.length == 6 }?.let {
                Bin(it)
            }
        }
    }
}
