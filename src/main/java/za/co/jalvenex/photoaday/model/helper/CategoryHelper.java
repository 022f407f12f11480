/*
 * Supplies the fixed set of eighteen photo categories and maps between their ids, type strings,
 * types and icon drawables. getCategories builds new, unselected Category objects on each call and
 * shuffles them. The two lookups scan that fresh list, so each lookup returns a new instance and
 * builds and shuffles all eighteen first. The icon methods switch on the type directly, and
 * getCategoryIconById chains the id lookup into the selected-icon switch. No state is kept between
 * calls.
 */
package za.co.jalvenex.photoaday.model.helper;

import android.support.annotation.DrawableRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.model.Category;
import za.co.jalvenex.photoaday.model.CategoryType;

public class CategoryHelper {

    public static List<Category> getCategories() {

        List<Category> list = new ArrayList<>();
        // Ids run 0 to 17 and each pairs with one distinct type, which lets the lookups below find
        // a single match despite the shuffle. Each category starts with its selected flag false,
        // so callers get a fresh selection state on every call.
        Category landscape = new Category(0, CategoryType.LANDSCAPE, false, R.drawable.ic_landscape_selected, R.drawable.ic_landscape_unselected, R.color.clrCategoryLandscape);
        Category cool = new Category(1, CategoryType.COOL, false, R.drawable.ic_cool_selected, R.drawable.ic_cool_unselected, R.color.clrCategoryCool);
        Category sad = new Category(2, CategoryType.SAD, false, R.drawable.ic_sad_selected, R.drawable.ic_sad_unselected, R.color.clrCategorySad);
        Category love = new Category(3, CategoryType.LOVE, false, R.drawable.ic_love_selected, R.drawable.ic_love_unselected, R.color.clrCategoryLove);
        Category work = new Category(4, CategoryType.WORK, false, R.drawable.ic_work_selected, R.drawable.ic_work_unselected, R.color.clrCategoryWork);
        Category family = new Category(5, CategoryType.FAMILY, false, R.drawable.ic_family_selected, R.drawable.ic_family_unselected, R.color.clrCategoryFamily);
        Category faith = new Category(6, CategoryType.FAITH, false, R.drawable.ic_faith_selected, R.drawable.ic_faith_unselected, R.color.clrCategoryFaith);
        Category aew = new Category(7, CategoryType.AWE, false, R.drawable.ic_awe_selected, R.drawable.ic_awe_unselected, R.color.clrCategoryAwe);
        Category angry = new Category(8, CategoryType.ANGRY, false, R.drawable.ic_angry_selected, R.drawable.ic_angry_unselected, R.color.clrCategoryAngry);
        Category passionate = new Category(9, CategoryType.PASSIONATE, false, R.drawable.ic_passionate_selected, R.drawable.ic_passionate_unselected, R.color.clrCategoryPassionate);
        Category nature = new Category(10, CategoryType.NATURE, false, R.drawable.ic_nature_selected, R.drawable.ic_nature_unselected, R.color.clrCategoryNature);
        Category travel = new Category(11, CategoryType.TRAVEL, false, R.drawable.ic_travel_selected, R.drawable.ic_travel_unselected, R.color.clrCategoryTravel);
        Category food = new Category(12, CategoryType.FOOD_DRINKS, false, R.drawable.ic_food_selected, R.drawable.ic_food_unselected, R.color.clrCategoryFood);
        Category tourist = new Category(13, CategoryType.TOURIST, false, R.drawable.ic_tourist_selected, R.drawable.ic_tourist_unselected, R.color.clrCategoryTourist);
        Category city = new Category(14, CategoryType.CITY, false, R.drawable.ic_city_selected, R.drawable.ic_city_unselected, R.color.clrCategoryCity);
        Category sport = new Category(15, CategoryType.SPORT, false, R.drawable.ic_sport_selected, R.drawable.ic_sport_unselected, R.color.clrCategorySport);
        Category wedding = new Category(16, CategoryType.WEDDING, false, R.drawable.ic_wedding_selected, R.drawable.ic_wedding_unselected, R.color.clrCategoryWedding);
        Category party = new Category(17, CategoryType.PARTY, false, R.drawable.ic_party_selected, R.drawable.ic_party_unselected, R.color.clrCategoryParty);

        // The order of these adds does not follow the ids and has no lasting effect, because the
        // shuffle below reorders the list.
        list.add(landscape);
        list.add(aew);
        list.add(cool);
        list.add(sad);
        list.add(work);
        list.add(family);
        list.add(love);
        list.add(faith);
        list.add(angry);
        list.add(passionate);
        list.add(nature);
        list.add(travel);
        list.add(food);
        list.add(tourist);
        list.add(city);
        list.add(sport);
        list.add(wedding);
        list.add(party);
        // Randomises the order on each call, so two calls usually differ and callers must not use
        // a list position to identify a category.
        Collections.shuffle(list);
        return list;
    }

    /**
     * Returns the selected-state drawable for a category id, or -1 when no category has that id.
     * For example, id 7 finds the AWE category and yields ic_awe_selected, while id 18 finds
     * nothing. The Integer argument is unboxed when passed on, so a null id throws
     * NullPointerException.
     */
    @DrawableRes
    public static int getCategoryIconById(Integer categoryId) {
        // -1 is the not-found marker, so callers need to check for it before loading a drawable.
        int selectedIcon = -1;
        Category category = CategoryHelper.getCategoryById(categoryId);
        if (category != null) {
            selectedIcon = CategoryHelper.getCategorySelectedIconByType(category.getCategoryType());
        }
        return selectedIcon;
    }

    /**
     * Maps a type straight to its selected drawable without building the category list; these
     * drawables match the selected icons set in getCategories. A null type throws
     * NullPointerException at the switch.
     */
    @DrawableRes
    public static int getCategorySelectedIconByType(CategoryType categoryType) {
        switch (categoryType) {
            case LANDSCAPE:
                return R.drawable.ic_landscape_selected;
            case COOL:
                return R.drawable.ic_cool_selected;
            case SAD:
                return R.drawable.ic_sad_selected;
            case LOVE:
                return R.drawable.ic_love_selected;
            case WORK:
                return R.drawable.ic_work_selected;
            case FAMILY:
                return R.drawable.ic_family_selected;
            case FAITH:
                return R.drawable.ic_faith_selected;
            case AWE:
                return R.drawable.ic_awe_selected;
            case ANGRY:
                return R.drawable.ic_angry_selected;
            case PASSIONATE:
                return R.drawable.ic_passionate_selected;
            case NATURE:
                return R.drawable.ic_nature_selected;
            case TRAVEL:
                return R.drawable.ic_travel_selected;
            case FOOD_DRINKS:
                return R.drawable.ic_food_selected;
            case TOURIST:
                return R.drawable.ic_tourist_selected;
            case CITY:
                return R.drawable.ic_city_selected;
            case SPORT:
                return R.drawable.ic_sport_selected;
            case WEDDING:
                return R.drawable.ic_wedding_selected;
            case PARTY:
                return R.drawable.ic_party_selected;
        }
        // Reached only for a type with no case above, giving the same -1 marker that
        // getCategoryIconById uses.
        return -1;
    }

    /**
     * Counterpart of the selected-icon switch for the unselected drawables. A new type needs a
     * case here, in the selected switch and in getCategories, or it falls through to -1.
     */
    @DrawableRes
    public static int getCategoryUnselectedIconByType(CategoryType categoryType) {
        switch (categoryType) {
            case LANDSCAPE:
                return R.drawable.ic_landscape_unselected;
            case COOL:
                return R.drawable.ic_cool_unselected;
            case SAD:
                return R.drawable.ic_sad_unselected;
            case LOVE:
                return R.drawable.ic_love_unselected;
            case WORK:
                return R.drawable.ic_work_unselected;
            case FAMILY:
                return R.drawable.ic_family_unselected;
            case FAITH:
                return R.drawable.ic_faith_unselected;
            case AWE:
                return R.drawable.ic_awe_unselected;
            case ANGRY:
                return R.drawable.ic_angry_unselected;
            case PASSIONATE:
                return R.drawable.ic_passionate_unselected;
            case NATURE:
                return R.drawable.ic_nature_unselected;
            case TRAVEL:
                return R.drawable.ic_travel_unselected;
            case FOOD_DRINKS:
                return R.drawable.ic_food_unselected;
            case TOURIST:
                return R.drawable.ic_tourist_unselected;
            case CITY:
                return R.drawable.ic_city_unselected;
            case SPORT:
                return R.drawable.ic_sport_unselected;
            case WEDDING:
                return R.drawable.ic_wedding_unselected;
            case PARTY:
                return R.drawable.ic_party_unselected;
        }
        return -1;
    }

    /**
     * Finds the category whose type value equals the given string, or null when none matches.
     * Matching is exact and case-sensitive through String.equals. The shuffle does not change the
     * result because each type appears once.
     */
    public static Category getCategoryByString(String categoryString) {
        Category category = null;
        for (Category cat : CategoryHelper.getCategories()) {
            if (cat.getCategoryType().value().equals(categoryString)) {
                category = cat;
                break;
            }
        }
        return category;
    }

    /**
     * Finds the category with the given id, or null for any id outside 0 to 17. Each call returns
     * a fresh, unselected instance, so changes made to a returned object do not carry over to
     * later lookups.
     */
    public static Category getCategoryById(int categoryId) {
        Category category = null;
        for (Category cat : CategoryHelper.getCategories()) {
            if (cat.getCategoryId() == categoryId) {
                category = cat;
                break;
            }
        }
        return category;
    }
}
