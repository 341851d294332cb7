/*
 * Serializable designer record holding a name, a string id and logo strings.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class DesignerWorkerData(
    val designer_worker_logo: List<String>,
    val designer_worker_name: String,
    val designer_worker_id: String
) : Serializable
