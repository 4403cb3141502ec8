/*
 * Resolves text and numbers in XML UI definitions: named arrays and numeric variables are stored,
 * strings are expanded by replacing {…} macros, and formulas are evaluated by one exp4j
 * ExpressionBuilder that holds every variable added so far. parseString, parseMacro and
 * parseFormula call one another, so a macro may hold a variable, an indexed array entry or an
 * arithmetic expression. Text marked @var/ or @array/ goes to the shared ZGdx.Res.CONFIG instance
 * instead. Arrays and variables must be defined before the strings that use them are parsed.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.my.ui.core.tool.ZGdx;

import de.congrace.exp4j.ExpressionBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/** XML 变量、数组与公式解析
 */
public class XmlVariable {

  private static final String ARRAY_QUOTE = "@array/";
  private static final String VAR_QUOTE = "@var/";
  /**
   * Array name to its entries, each already expanded by parseString when the array element was
   * read.
   */
  private ArrayMap<String, Array<String>> arraysMap = new ArrayMap<String, Array<String>>();
  private Array<String> varCache = new Array<String>();
  /**
   * Shared by all evaluations: variables pile up on it, and each parseExpression call replaces
   * only the expression text.
   */
  private ExpressionBuilder expBuilder = new ExpressionBuilder("0");
  /**
   * The greedy leading .* makes each find pick the last {...} block with no braces inside, so
   * inner macros go first; e.g. "a{b{c}}" resolves {c} before the outer block.
   */
  private Pattern patMacro = Pattern.compile(".*(\\{([^\\{\\}]+)\\})");
  /**
   * Matches name[index] with optional spaces; group 1 is the array name, group 2 the index text.
   */
  private Pattern patArr = Pattern.compile("^\\s*(\\w+)\\s*\\[(.+)\\]\\s*$");
  private Pattern patVar = Pattern.compile("^\\s*(\\w+)\\s*$");

  public void clear() {
    arraysMap.clear();
    varCache.clear();
    // The variables live in the builder, so replacing it is what forgets them.
    expBuilder = new ExpressionBuilder("0");
    patArr = Pattern.compile("^\\s*(\\w+)\\s*\\[(.+)\\]\\s*$");
  }

  public Array<String> getArray(String key) {
    return arraysMap.get(key);
  }

  /**
   * True only when each attribute name, evaluated as a formula, equals its value parsed as a
   * float; e.g. level+1="3" passes when level is 2. A node with no attribute map fails.
   */
  public boolean ifOk(Element node) {
    ObjectMap<String, String> atts = node.getAttributes();
    if(atts == null) {
      return false;
    }

    ObjectMap.Keys<String> ks = atts.keys();
    while(ks.hasNext()) {
      String k = ks.next();
      String v = atts.get(k);
      float expV = parseFormula(k);
      if(Float.compare(expV, Float.parseFloat(v)) != 0) {
        return false;
      }
    }
    return true;
  }

  /**
   * Each value is evaluated at once, so an attribute can only use variables defined before it.
   * With config="true" the variables go to the shared configuration and the flag is taken out of
   * the attributes first.
   */
  public void parseVar(Element node) {

    ObjectMap<String, String> vars = node.getAttributes();
    ObjectMap.Keys<String> ks = vars.keys();
    boolean isConfig = node.getBoolean("config", false);
    if(isConfig) {
      node.getAttributes().remove("config");
    }

    while(ks.hasNext()) {
      String k = ks.next();
      if(k == null) {
        continue;
      }

      if(isConfig) {
        ZGdx.Res.CONFIG.addVar(k, parseFormula(vars.get(k)));
      } else {
        addVar(k, parseFormula(vars.get(k)));
      }
    }
  }

  /**
   * Keeps the text of entry children in document order, expanding macros in each. A missing name
   * throws, and a repeated name replaces the earlier array.
   */
  public void parseArray(Element node) {

    String name = node.getAttribute("name", "");
    if(name.isEmpty()) {
      throw new RuntimeException("Array missed name: "+node.toString());
    }

    Array<String> arr = new Array<String>();
    int size = node.getChildCount();
    for(int i=0; i<size; i++) {
      Element child = node.getChild(i);
      if("entry".equals(child.getName())) {
        arr.add(parseString(child.getText()));
      }
    }

    arraysMap.put(name, arr);
  }

  public void addVar(String key, float value) {
    expBuilder.withVariable(key, value);
    varCache.add(key);
  }

  public float parseFormula(String formula, Actor actor) {
    if(StringUtils.contains(formula, VAR_QUOTE)) {
      return ZGdx.Res.CONFIG.parseFormula(StringUtils.substringAfter(formula, VAR_QUOTE));
    }
    String resolved = parseString(formula, actor);
    return StringUtils.isNumeric(formula) ? Float.parseFloat(formula) : parseExpression(resolved, actor);
  }

  public float parseFormula(String formula) {
    return parseFormula(formula, null);
  }

  public float getVarValue(String str) {
    return parseFormula(str);
  }

  public String parseString(String formula, Actor actor) {
    if(StringUtils.contains(formula, ARRAY_QUOTE)) {
      int indexArr = (int)parseFormula(StringUtils.substringsBetween(formula, "[", "]")[0]);
      String gp = StringUtils.substringsBetween(formula, "/", "[")[0];
      return ZGdx.Res.CONFIG.parseString("{"+gp+"["+indexArr+"]}");
    }
    
    com.badlogic.gdx.utils.StringBuilder res = new com.badlogic.gdx.utils.StringBuilder(formula);
    Matcher matcher = patMacro.matcher(res);
    while(matcher.find()) {
      String matchStr = matcher.group(2);
      String matchRep = parseMacro(matchStr, actor);
      res.replace(matcher.start(1), matcher.end(1), matchRep);
      // The matcher is rebuilt because each replacement changes the text's length.
      matcher = patMacro.matcher(res);
    }

    // A literal backslash-n in the XML text becomes a real line break.
    if(formula.contains("\\n")) {
      return res.toString().replaceAll("\\\\n", "\n");
    }
    return res.toString();
  }
  
  /**
   * No macro expansion; the result is truncated toward zero, so 7/2 gives 3.
   */
  public int getIntVal(String formula) {
    return (int)parseExpression(formula, null);
  }

  public String parseString(String formula) {
    return parseString(formula, null);
  }

  /**
   * Tries a bare word or number, then name[index], then a general expression. Whole results print
   * without decimals, so 4.0 becomes "4" while 2.5 stays "2.5".
   */
  public String parseMacro(String str, Actor actor) {
    Matcher m = patVar.matcher(str);
    if(m.find()) {
      float ret = parseFormula(m.group(), actor);
      return ret % 1 == 0 ? String.valueOf((int)ret) : String.valueOf(ret);
    }

    m = patArr.matcher(str);
    if(m.find()) {
      Array<String> arr = arraysMap.get(m.group(1));
      // The index may itself hold macros, expanded before evaluation; a fractional index such as
      // 1.5 throws.
      String index = parseString(m.group(2), actor);
      float fi = parseFormula(index, actor);
      if(fi % 1 != 0) {
        throw new RuntimeException("Array index must be integer: " + str);
      }
      return arr.get((int)fi);
    }

    float ret = parseFormula(str, actor);
    return ret % 1 == 0 ? String.valueOf((int)ret) : String.valueOf(ret);
  }

  /**
   * Uses every variable added to the shared builder so far; any failure is rethrown naming the
   * formula.
   */
  public float parseExpression(String formula, Actor actor) {
    expBuilder.withExpression(formula);
    try {
      return (float) expBuilder.build().calculate();

    } catch (Exception e) {
      throw new RuntimeException("Crash parsing formula: "+formula);
    }
  }

}
