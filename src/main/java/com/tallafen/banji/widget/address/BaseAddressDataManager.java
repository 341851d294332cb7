/*
 * Declares an empty abstract base class with no members.
 */
package com.tallafen.banji.widget.address;

public abstract class BaseAddressDataManager  {
}
