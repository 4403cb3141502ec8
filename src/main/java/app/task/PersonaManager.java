/*
 * Matches and counts audience tags, and checks package names against include and exclude lists.
 * Tag maps are keyed by lowercase tags, and addPersona guarantees this. Targets are
 * comma-separated strings that splitTags lowercases, so the case of a target does not matter.
 * createPersonaMap builds the four empty category maps that addPersona increments. The three
 * contains checks differ mainly in what they return for an empty target or an empty map.
 */
package app.task;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonaManager {

    private static PersonaManager instance;
    private PersonaManager(){}
    public static PersonaManager getInstance(){
        if(instance == null){
            instance = new PersonaManager();
        }
        return instance;
    }

    private static String TAG = "PersonaManager";

    /**
     * 标签map为空、目标为空或目标中任一标签存在时返回true
     * @param personaMap
     * @param targetValue
     * @return
     */
    public boolean containsAnyTag(Map<String, Integer> personaMap, String targetValue) {
        // Starts at true, so a null or empty map, or an empty target, passes. Example: with map
        // {a, b}, target "C,b" splits to [c, b]; c misses, b hits, and the result is true. Target
        // "x" gives false.
        boolean containsAll = true;
        if (personaMap != null && personaMap.size() > 0) {
            if(TextUtils.isEmpty(targetValue)){
                containsAll = true;
            }else{
                List<String> tagList = splitTags(targetValue);
                if(tagList != null && tagList.size() > 0){
                    containsAll = false;
                    for (int i = 0; i < tagList.size(); i++) {
                        String targetTag = tagList.get(i);
                        if(!TextUtils.isEmpty(targetTag) && personaMap.containsKey(targetTag)){
                            containsAll = true;
                            break;
                        }
                    }
                }else{
                    containsAll = true;
                }
            }
        }
        return containsAll;
    }

    /**
     * 目标为空或目标中所有标签都存在时返回true，标签map为空时返回false
     * @param personaMap
     * @param targetValue
     * @return
     */
    public boolean containsAllTags(Map<String, Integer> personaMap, String targetValue) {
        // An empty target is checked before the map, so it returns true even for a null map.
        // Otherwise a null or empty map gives false. Example: with map {a, b}, "a,B" is true,
        // while "a,c" fails at c.
        boolean containsAll = false;
        if(TextUtils.isEmpty(targetValue)){
            TaskLog.info(TAG + " exist tag:" + targetValue);
            containsAll = true;
        }else if (personaMap != null && personaMap.size() > 0) {
            List<String> tagList = splitTags(targetValue);
            if(tagList != null && tagList.size() > 0){
                containsAll = true;
                for (int i = 0; i < tagList.size(); i++) {
                    String targetTag = tagList.get(i);
                    if(!TextUtils.isEmpty(targetTag) && !personaMap.containsKey(targetTag)){
                        containsAll = false;
                        break;
                    }
                }
            }else{
                containsAll = true;
            }
        } else {
            TaskLog.info(TAG + " tag Map is null");
        }
        return containsAll;
    }

    /**
     * 目标中没有任何标签存在时返回true
     * @param personaMap
     * @param targetValue
     * @return
     */
    public boolean containsNoTag(Map<String, Integer> personaMap, String targetValue) {
        // True for an empty target or a null or empty map. Otherwise it is false at the first
        // target tag found in the map. Example: with map {a}, "b,A" fails at a.
        boolean containsAll = false;
        if(TextUtils.isEmpty(targetValue)){
            containsAll = true;
        }else if (personaMap != null && personaMap.size() > 0) {
            List<String> tagList = splitTags(targetValue);
            if(tagList != null && tagList.size() > 0){
                containsAll = true;
                for (int i = 0; i < tagList.size(); i++) {
                    String targetTag = tagList.get(i);
                    if(!TextUtils.isEmpty(targetTag) && personaMap.containsKey(targetTag)){
                        containsAll = false;
                        break;
                    }
                }
            }else{
                containsAll = true;
            }
        }else{
            containsAll = true;
        }
        return containsAll;
    }

    /**
     * 1.根据逗号分割
     * @param targetValue
     * @return
     */
    private  List<String> splitTags(String targetValue){
        // Returns null for empty input or input made only of commas, such as ",,", because split
        // drops trailing empty parts. Otherwise it returns a non-empty list. Example: "Vip,,Old"
        // becomes [vip, old]. Spaces are kept, so "a, b" gives "a" and " b".
        List<String> shouldTagList = null;
        if(!TextUtils.isEmpty(targetValue)){
            String[] tags = targetValue.split(",");
            if(tags != null && tags.length > 0){
                shouldTagList = new ArrayList<String>();
                for(String tag:tags){
                    if(!TextUtils.isEmpty(tag)){
                        shouldTagList.add(tag.toLowerCase());
                    }
                }
            }
        }
        return shouldTagList;
    }

    /**
     * 创建人群map
     * @return
     */
    public Map<String,Map<String,Integer>> createPersonaMap(){

        // Each of the four TaskConfig4.TargetKeys gets its own new empty count map. addPersona
        // needs personaName to be one of these keys.
        Map<String, Map<String, Integer>> targetMap = new HashMap();

        Map<String, Integer> personaTags = new HashMap<String, Integer>();    // 人群标签
        Map<String, Integer> personaAge = new HashMap<String, Integer>();     //存年龄
        Map<String, Integer> personaFat = new HashMap<String, Integer>();     //存花费
        Map<String, Integer> personaSex = new HashMap<String, Integer>();

        targetMap.put(TaskConfig4.TargetKeys.targetTags, personaTags);
        targetMap.put(TaskConfig4.TargetKeys.targetCategory, personaFat);
        targetMap.put(TaskConfig4.TargetKeys.targetAges, personaAge);
        targetMap.put(TaskConfig4.TargetKeys.targetSex, personaSex);

        return targetMap;
    }


    /**
     * 将逗号分隔的参数计入指定人群map的计数
     * @param personaMap
     * @param paramNames
     * @param personaName
     * @return
     */
    public Map<String,Map<String,Integer>> addPersona(Map<String,Map<String,Integer>> personaMap,String paramNames,String personaName){

        try {

            // Each listed name, lowercased, adds one to its count. Example: existing {a:1} with
            // names "A" and "b" becomes {a:2, b:1}.
            List<String> paramList = TaskUtils.splitToList(paramNames);
            if (paramList != null && paramList.size() > 0) {
                Map<String, Integer> targetMap = personaMap.get(personaName);

                for (String paramName : paramList) {
                    if (!TextUtils.isEmpty(paramName)) {

                        String paramKey = paramName.toLowerCase();
                        if(targetMap.containsKey(paramKey)){
                            int num = targetMap.get(paramKey);
                            targetMap.put(paramKey, num + 1);
                        }else{
                            targetMap.put(paramKey, 1);
                        }
                    }
                }

                // Puts the same map back under its name; the counts were already updated in place.
                personaMap.put(personaName, targetMap);
            }

        }catch(Exception e){
            // Any failure, such as an unknown personaName leaving targetMap null, is only logged.
            // The input map is returned, possibly with some counts already added.
            TaskLog.error(TAG + "parsePersona is error:" + e.getMessage());
        }

        return personaMap;
    }

    /**
     * 过滤任务
     * 任务的包含包名中包括当前包名
     * @param pkgName
     * @param config
     * @return
     */
    public boolean matchesPkgInclude(String pkgName,TaskTacticsBean config){

        // True when there is no include list or pkgName appears in it. False only when a non-empty
        // list lacks it. The comparison uses List.contains, so it is exact and case-sensitive.
        boolean filter = true;
        String pkgname_in = config.getPkgname_in();

        if (!TextUtils.isEmpty(pkgname_in)) {
            List<String> pkgInclude = TaskUtils.splitToList(pkgname_in);
            if (pkgInclude != null && pkgInclude.size() > 0) {
                if (!pkgInclude.contains(pkgName)) {
                    filter = false;
                }
            }
        }

        return filter;
    }


    /**
     * 包名排除列表
     * @param pkgName
     * @param config
     * @return
     */
    public boolean matchesPkgExclude(String pkgName,TaskTacticsBean config){

        // The reverse of the include check: false only when pkgName appears in a non-empty exclude
        // list.
        boolean filter = true;
        //排除的包名
        String pkgname_out = config.getPkgname_out();
        if (!TextUtils.isEmpty(pkgname_out)) {

            List<String> pkgExclude = TaskUtils.splitToList(pkgname_out);
            if (pkgExclude != null && pkgExclude.size() > 0) {

                if (pkgExclude.contains(pkgName)) {
                    filter = false;
                }
            }
        }
        return filter;
    }

}
