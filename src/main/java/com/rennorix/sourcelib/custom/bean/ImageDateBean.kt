/*
 * Serializable holder of one nullable, mutable image path; equality is by identity.
 */
package com.rennorix.sourcelib.custom.bean

import java.io.Serializable

class ImageDateBean(var imagePath: String?) : Serializable
