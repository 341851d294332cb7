/*
 * An interface with no members, so implementing it requires nothing.
 */
package com.tallafen.banji.contract

interface BaseContract {
}
