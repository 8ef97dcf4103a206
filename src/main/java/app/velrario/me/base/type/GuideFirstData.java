/*
 * Gson model for the first guide step's data: three lists read from the keys "ability_list",
 * "content_category" and "grade_list". Ability and content entries share the GuideFirstCategory
 * type. A key absent from the JSON leaves its list null, so callers should check before iterating.
 */
package app.velrario.me.base.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuideFirstData {

    @SerializedName("ability_list")
    private List<GuideFirstCategory> mAbilityList;
    @SerializedName("content_category")
    private List<GuideFirstCategory> mContentCategory;
    @SerializedName("grade_list")
    private List<GradeList> mGradeList;

    public List<GuideFirstCategory> getAbilityList() {
        return mAbilityList;
    }

    public void setAbilityList(List<GuideFirstCategory> abilityList) {
        mAbilityList = abilityList;
    }

    public List<GuideFirstCategory> getContentCategory() {
        return mContentCategory;
    }

    public void setContentCategory(List<GuideFirstCategory> contentCategory) {
        mContentCategory = contentCategory;
    }

    public List<GradeList> getGradeList() {
        return mGradeList;
    }

    public void setGradeList(List<GradeList> gradeList) {
        mGradeList = gradeList;
    }

}
