/**
 * Package-level generation settings: an index named AwsAuthenticationErrorModelIndexFactory over
 * the CoralAwsAuthenticationModel models, with Types left at its defaults.
 */
@CoralGenerate(index = @Index(name = "AwsAuthenticationErrorModelIndexFactory"), models = @Models("CoralAwsAuthenticationModel"), types = @Types)
package com.amazon.coral.client.signers;

import com.amazon.coral.annotation.generator.CoralGenerate;
import com.amazon.coral.annotation.generator.Index;
import com.amazon.coral.annotation.generator.Models;
import com.amazon.coral.annotation.generator.Types;
