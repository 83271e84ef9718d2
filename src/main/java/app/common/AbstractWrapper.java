/*
 * Declares an abstract subclass of WrapperBase that adds no members of its own.
 */
package app.common;

import base.WrapperBase;

public abstract class AbstractWrapper extends WrapperBase
{
}
