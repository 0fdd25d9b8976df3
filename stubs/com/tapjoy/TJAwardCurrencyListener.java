// Stand-in for Tapjoy (not served as a jar): a type the adapters name only as a class literal.
package com.tapjoy;

public interface TJAwardCurrencyListener {
}
