/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.tallafen.banji.utils

class KotlinExtensionUtils
