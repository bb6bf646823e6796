/*
 * Wraps a payment-type reply: a Result text and an array of PaymentType entries, stored and
 * returned as the same array reference.
 */
package com.ralrilor.isavesmart.Models;

public class PaymentModel
{
    private String Result;

    private PaymentType[] PaymentType;

    public String getResult ()
    {
        return Result;
    }

    public void setResult (String Result)
    {
        this.Result = Result;
    }

    public PaymentType[] getPaymentType ()
    {
        return PaymentType;
    }

    public void setPaymentType (PaymentType[] PaymentType)
    {
        this.PaymentType = PaymentType;
    }

    @Override
    public String toString()
    {
        // The array prints as its type and hash, not as its entries.
        return "ClassPojo [Result = "+Result+", PaymentType = "+PaymentType+"]";
    }
}
