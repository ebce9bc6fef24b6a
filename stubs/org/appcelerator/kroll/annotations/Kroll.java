// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package org.appcelerator.kroll.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks what the runtime exposes to scripts. */
public @interface Kroll
{
	@Retention(RetentionPolicy.RUNTIME)
	@interface module
	{
		Class<?> parentModule() default Object.class;
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface proxy
	{
		Class<?> creatableInModule() default Object.class;
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface method
	{
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface onAppCreate
	{
	}
}
