package com.tallafen.banji.bean

/**
 * A house's case images have the shape of a case's spaces.
 */
typealias CaseImg = CaseDetailsCaseImg
