/*
 * Declares one lookup that returns a PolicyEntity for a long policy id.
 */
package com.brivirix.hd3.domain.repository;

import com.brivirix.hd3.domain.entity.PolicyEntity;

public interface PolicyRepository {

    PolicyEntity restorePolicyWithIdProxy(long policyId);
}
