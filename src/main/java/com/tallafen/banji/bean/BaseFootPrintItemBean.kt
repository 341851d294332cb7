/*
 * Abstract BaseBean subclass exposing a track id and a mutable choose flag.
 */
package com.tallafen.banji.bean

abstract class BaseFootPrintItemBean : BaseBean(){
    abstract fun getTrackId():Long
    abstract var isChoose: Boolean
}
