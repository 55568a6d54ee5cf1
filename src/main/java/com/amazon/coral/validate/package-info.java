/**
 * Package-level annotation that gives this package generator settings: an index factory class
 * name, a models name, and a types element with no arguments.
 */
@CoralGenerate(index = @Index(name = "com.amazon.coral.validate.ValidationErrorModelIndexFactory"), models = @Models("CoralValidateModel"), types = @Types)
package com.amazon.coral.validate;

import com.amazon.coral.annotation.generator.CoralGenerate;
import com.amazon.coral.annotation.generator.Index;
import com.amazon.coral.annotation.generator.Models;
import com.amazon.coral.annotation.generator.Types;
