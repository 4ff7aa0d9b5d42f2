/*
 * Declares a type with no fields and no methods of its own, only the implicit default constructor.
 */
package com.alretix.vein.model.discover;

public class NeedCommentEntity {
}
