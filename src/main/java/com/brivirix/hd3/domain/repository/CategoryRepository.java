/*
 * Turns an account's category names or Gmail labels into one stored index string, passing a create
 * flag through, and loads categories by id.
 */
package com.brivirix.hd3.domain.repository;

import com.brivirix.hd3.domain.entity.CategoryEntity;
import com.brivirix.hd3.domain.model.GmailLabel;

import java.util.List;

public interface CategoryRepository {

    String createCategoryIndexesStr(long accountId, List<String> categories, boolean create);

    String createGmailLabel(long accountId, List<GmailLabel> labels, boolean create);

    List<CategoryEntity> getCategories(List<Long> categoryIds);
}
